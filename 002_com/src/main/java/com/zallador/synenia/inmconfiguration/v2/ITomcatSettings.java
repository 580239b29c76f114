package com.zallador.synenia.inmconfiguration.v2;

 /**
 * Marker for the application server settings required by SyneNia;
 * the settings themselves are provided by {@link TomcatSettings}.
 */public interface ITomcatSettings {
}
