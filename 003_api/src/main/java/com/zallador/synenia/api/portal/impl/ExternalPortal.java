package com.zallador.synenia.api.portal.impl;

/**
 * The external portal a gateway is posted to (PortalPostGateway.getExternalPortal). No caller
 * reads or sets any of its details yet, so it holds none.
 */
public class ExternalPortal {
}
