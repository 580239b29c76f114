package com.zallador.synenia.api.portal.impl;

/**
 * One gateway of a portal's gateway list (PortalGatewayResponse). No caller reads or sets any of
 * its details yet, so it holds none.
 */
public class PortalGateway {
}
