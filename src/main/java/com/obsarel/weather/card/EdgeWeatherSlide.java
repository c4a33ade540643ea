/*
 * Report type named cm_edgeweather_slide, which WeatherSlideView fills with slide counters and
 * logs on pause.
 */
package com.obsarel.weather.card;

public final class EdgeWeatherSlide extends InfocReporter {
   public EdgeWeatherSlide() {
      super("cm_edgeweather_slide");
   }
}
