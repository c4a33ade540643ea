/*
 * Marker type with no methods; getLogger returns an implementation of it.
 */
package com.talvelor.service.chargingdetector.chargemaster;

public interface ChargeMasterLog {
}
