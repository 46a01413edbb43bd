package com.alsavo.service;

import com.android.volley.Response;
import com.android.volley.a.TextResponse;
import com.b5m.core.modem.Units;

class UnitDownloadListener implements Response.Listener {
    final PackageService service;
    final Units units;

    UnitDownloadListener(PackageService packageService, Units units) {
        this.service = packageService;
        this.units = units;
    }

    /**
     * response.body is used as the downloaded file path; it is installed only if its checksum
     * matches units.
     */
    public void onDownloadResponse(final TextResponse response) {
        service.verifyAndInstallUnit(response.body, units);
    }

    @Override
    public void onResponse(Object response) {
        onDownloadResponse((TextResponse) response);
    }
}
