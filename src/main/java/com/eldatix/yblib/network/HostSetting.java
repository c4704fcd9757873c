package com.eldatix.yblib.network;

import java.net.URI;

/**
 * The hosts setting. Every backend URL of the app passes through {@link #url}: YBClient's hosts,
 * the union-id SDK's hosts and the mini-game SDK's request URLs. With the system property
 * {@value #PROPERTY} unset, the code's URL is kept. With it set to a base URL such as
 * http://127.0.0.1:8080, the scheme, host and port of every URL become that one and the path
 * stays, so all backends reach the one server on this machine (tests and the start command set it).
 */
public final class HostSetting {

    public static final String PROPERTY = "yb.server";

    public static String url(String codeUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return codeUrl;
        }
        URI base = URI.create(server.trim());
        URI code = URI.create(codeUrl);
        String rest = code.getRawPath() == null ? "" : code.getRawPath();
        if (code.getRawQuery() != null) {
            rest += "?" + code.getRawQuery();
        }
        return base.getScheme() + "://" + base.getRawAuthority() + rest;
    }
}
