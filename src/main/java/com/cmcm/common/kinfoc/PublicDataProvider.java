/*
 * Supplies the header string that KInfocClient stores and passes along with every record.
 */
package com.cmcm.common.kinfoc;

public interface PublicDataProvider {
    String getPublicData();
}
