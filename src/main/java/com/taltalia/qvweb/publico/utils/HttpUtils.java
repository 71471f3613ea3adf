package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.bean.respond.RecordMessageRes;

/**
 * Builds player URLs for device files found over CGI.
 */
public class HttpUtils {

    /**
     * @return "quii://user:password@ip:port/mode=file&..." for the record; the address fields of the
     * record (idx, idf, ids, idc, idb, idp, idd) go into the query as they are
     */
    public static String generateCgiUrl(QvDevice device, RecordMessageRes.FileRecord item) {
        String password = device.getPassword();
        StringBuilder url = new StringBuilder("quii://")
                .append(device.getUsername())
                .append(TextUtils.isEmpty(password) ? "" : ":" + password)
                .append("@").append(device.getIp()).append(":").append(device.getPort())
                .append("/mode=file");
        RecordMessageRes.FileRecord.Address address = item.getAddress();
        url.append("&idx=").append(address.getIdx())
                .append("&idf=").append(address.getIdf())
                .append("&ids=").append(address.getIds())
                .append("&idc=").append(address.getIdc())
                .append("&idb=").append(address.getIdb())
                .append("&idp=").append(address.getIdp())
                .append("&idd=").append(address.getIdd());
        url.append(device.isHsDevice() ? "&ap=1" : "&ap=2");
        return url.toString();
    }
}
