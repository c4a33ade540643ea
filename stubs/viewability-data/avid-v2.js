// Stand-in viewability script (served by ViewabilityServer): keeps what the SDK hands it.
window.avidbridge = {
  context: null, appState: null, states: [], events: [], scripts: [],
  setAvidAdSessionContext: function (context) { this.context = context; },
  setAppState: function (state) { this.appState = state; },
  setNativeViewState: function (encoded) { this.states.push(JSON.parse(atob(encoded))); },
  publishVideoEvent: function (event, data) { this.events.push({ event: event, data: data }); },
  injectJavaScriptResource: function (url) {
    var script = document.createElement('script'); script.src = url; document.head.appendChild(script); this.scripts.push(url);
  }
};
