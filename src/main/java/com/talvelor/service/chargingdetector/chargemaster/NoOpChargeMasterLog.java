/*
 * Empty ChargeMasterLog implementation, returned by ChargeMasterHelper.getLogger.
 */
package com.talvelor.service.chargingdetector.chargemaster;

final class NoOpChargeMasterLog implements ChargeMasterLog {
}
