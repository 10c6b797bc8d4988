package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The app that places an order: a description of the device's OS and the app's version name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppClient {
    private String userAgent;
    private String appVersion;
}
