package com.alsavo.scan.scancode.moudle.requestmodule;

/**
 * Body of the single-SPU request (HomeApi.getGroupSpu). No caller sets a field yet, so it is sent
 * as an empty object.
 */
public class SingleSpuRequestModule {
}
