package com.alsavo.scan.scancode.moudle.responesemoudle;

/**
 * Answer of the barcode display request (HomeApi.getBarcodeInfo). No caller reads a field of it.
 */
public class DisplayResponseModule {
}
