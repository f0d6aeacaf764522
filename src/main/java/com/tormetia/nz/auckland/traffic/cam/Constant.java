/*
 * Holds shared string constants: four device identifiers that MainActivity registers as ad test
 * devices, and a region name string.
 */
package com.tormetia.nz.auckland.traffic.cam;

public class Constant {

    public static final String TEST_DEVICE_S5 = "CD1EFDF9625564B02CE3DF5455593DE6";
    public static final String TEST_DEVICE_ACE2 = "F4FFCB2577FE527ABE48E688A5BE7F72";
    public static final String TEST_DEVICE_MINI2 = "C3D60F245ACD80ED9029C70D805FCD2B";
    public static final String TEST_DEVICE_G2MINI = "A1ED1606B3940380F1E0F6573B7CCBB4";

    public static final String REGION_AUCKLAND = "Auckland";
}
