/*
 * Holds string constants for WS-I policy assertions: one template key, 51 assertion keys in the
 * "uddi:" form of UDDI keys, 51 matching short code strings, and three plain lower-case keys.
 * Every KEY_ assertion constant has an STR_ constant with the same suffix, and the value of that
 * STR_ constant is the suffix itself. Both lists run in the same order, so code can map a key to
 * its code by position or by name. The interface declares no methods; a class that implements it
 * can use the constants without qualifying them.
 */
package com.zallador.synenia.policy;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written below
 * add nothing. Each value is a compile-time constant and is inlined into the classes that read it,
 * so changing a value means recompiling those classes as well as this one.
 */
public interface WSIAssertionConstants {
	/*
	 * WS-I policy template Id
	 */
	public static final String WS_I_POLICY_TEMPLATE_ID = "uddi:b9724e19-924a-4084-8d22-353d1c16990f";

	/*
	 * WS-I Assertion Keys 
	 */
	public static final String KEY_BP2201 =  "uddi:f0782892-dc3a-41e0-8c7f-f634c43d7cae";
	/**
	 * Treat these values as opaque keys and compare them as whole strings; nothing here reads any
	 * structure in the text after the "uddi:" prefix.
	 */
	public static final String KEY_BP2202 =  "uddi:761551cb-3cad-441a-b1d6-b26618f6c1ef";
	public static final String KEY_BP2700 =  "uddi:2341ab0a-8fe9-4fbd-ac80-61f762b3ecaf";
	public static final String KEY_BP2102 =  "uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc";
	public static final String KEY_BP2011 =  "uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1";
	public static final String KEY_BP2701 =  "uddi:76ca07a2-0ad8-41ff-90f5-d8fd74e27757";
	public static final String KEY_BP2703 =  "uddi:35ea0301-9c21-4503-a3b6-014f92576dd2";	
	public static final String KEY_BP2034 =  "uddi:a60736b4-6a35-406f-bfbc-7bdddbf32ccd";
	public static final String KEY_BP2018 =  "uddi:fd5db74b-6400-4790-b811-ba3d51cc0781";	
	public static final String KEY_BP2208 =  "uddi:2f99a1d8-d702-4a0f-8189-23e618f89a66";
	public static final String KEY_BP2010 = "uddi:1489df68-68db-4d94-b038-0b016c45ea43";
	public static final String KEY_BP2020 = "uddi:e418bd13-941d-46f6-b9be-0a365137c715";
	public static final String KEY_BP2021 = "uddi:8fe0f167-22bb-42d8-9960-35262d26e86f";
	public static final String KEY_BP2402 = "uddi:9a030dad-1468-4765-bed1-d2866e780afe";
	public static final String KEY_BP2022 = "uddi:086e6750-c24c-480c-a81c-688ad77c0a56";
	public static final String KEY_BP2032 = "uddi:c18f941d-baa1-4a78-aef0-65e9a37c727e";
	public static final String KEY_BP2404 = "uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae";
	public static final String KEY_BP2012 = "uddi:8876a10c-ec4c-4871-92ab-9e0ee7453f87";
	public static final String KEY_BP2406 = "uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee";
	public static final String KEY_BP2019 = "uddi:a6b061e8-65fb-4896-9a9f-4096ba86785e";
	public static final String KEY_BP2013 = "uddi:10579b27-410a-41d8-8ffb-3d4ea5387ca3";
	public static final String KEY_BP2014 = "uddi:c2f57fb6-7e31-4d77-a10c-1ae98e1a34e8";
	public static final String KEY_BP2017 = "uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4";
	public static final String KEY_BP2101 = "uddi:91cd109e-017c-410e-a0b8-72444fdb1fac";
	public static final String KEY_BP2098 = "uddi:d88bbd16-c0bc-445e-8d37-0cd99bacb7fe";	
	public static final String KEY_BP2803 = "uddi:fc597d0b-d410-44c1-98b4-8b72784581f3";
	public static final String KEY_BP2103 = "uddi:43613bd2-81ea-496c-a954-f9246d5c1d07";
	public static final String KEY_BP2104 = "uddi:5ffcf09f-ac39-4e7d-8f5d-2dedc8d9eca7";
	public static final String KEY_BP2105 = "uddi:b2e543da-f77d-45e5-9249-5a01b459b2c3";
	public static final String KEY_BP2416 = "uddi:e33dc071-f9e4-4711-968d-31e0a0edc9ac";
	public static final String KEY_BP2417 = "uddi:262ffbda-b162-445e-a023-b9a79e45b2f2";
	public static final String KEY_BP2107 = "uddi:e3c2c452-8f17-4ebc-b359-fe0ec3bdf71d";
	public static final String KEY_BP2108 = "uddi:739a0c1b-2b29-401f-920d-1d8b08d7d582";
	public static final String KEY_BP2110 = "uddi:0fbd2254-3e04-40fd-8c5b-5f421396d4a8";
	public static final String KEY_BP2111 = "uddi:9521ff0d-b155-4245-bcc1-685b51eebf04";
	public static final String KEY_BP2112 = "uddi:7467a3b0-a7e8-4b5c-93ce-89454b9f6ead";
	public static final String KEY_BP2113 = "uddi:22c89d99-d5f9-4429-ad94-b626c1634567";
	public static final String KEY_BP2115 = "uddi:e57eaf72-74e1-40b5-88e0-ad26dcd73ec5";
	public static final String KEY_BP2116 = "uddi:ef68f989-2d30-4ef7-a171-a7a9a44ee7b8";
	public static final String KEY_BP2117 = "uddi:2207d043-cf78-4a49-8666-8263e24a2c8e";
	public static final String KEY_BP2118 = "uddi:54e00b75-c291-4f8a-bd67-7d585ff23219";
	/**
	 * The list is not in numeric order: 2098 follows 2101, and 2114 follows 2118. The STR_ list
	 * repeats this exact order, so add, remove or move entries in both lists together to keep them
	 * in step by position.
	 */
	public static final String KEY_BP2114 = "uddi:9fcec60a-0531-430c-83fe-faa497ce4974"; 
	public static final String KEY_BP2119 = "uddi:a7400129-b11e-44ab-a24e-d311ae0e020e";
	public static final String KEY_BP2120 = "uddi:a3fe33af-4149-415b-985f-5e11ac3b6f63";
	public static final String KEY_BP2122 = "uddi:1e1f0465-b08a-4f3d-9008-c1ba28a1c1ee";
	public static final String KEY_BP2123 = "uddi:17daf233-595e-446a-b9b9-33a8b6c6e35e";	
	public static final String KEY_BP4200 = "uddi:379f4acb-a871-4d76-bbbe-d3df7dc71be1";
	public static final String KEY_BP4201 = "uddi:1b1370fb-51f8-4764-a7f0-f75129953512";
	public static final String KEY_BP4202 = "uddi:467f0f90-ac89-494b-811a-ae152d945ed6";	
	/**
	 * The last two keys use an SSBP prefix instead of BP, and their STR_ partners keep that
	 * prefix. Code that maps keys to codes cannot assume that every code starts with "BP".
	 */
	public static final String KEY_SSBP2209 = "uddi:63244073-383e-43ac-ae8d-75b8338312e9";
	public static final String KEY_SSBP2403 = "uddi:42e32e10-b63e-449b-9d8f-828e6d3be64e";
			
	

	
	/*
	 * WS-I Assertion String Constants
	 */
	public static final String STR_BP2201 = "BP2201";
	/**
	 * Each value equals its constant name minus "STR_". For example, STR_BP2202 is "BP2202", so a
	 * code string can be checked against the name of the constant that holds it.
	 */
	public static final String STR_BP2202 = "BP2202";
	public static final String STR_BP2700 = "BP2700";
	public static final String STR_BP2102 = "BP2102";
	public static final String STR_BP2011 = "BP2011";
	public static final String STR_BP2701 = "BP2701";	
	public static final String STR_BP2703 = "BP2703";	
	public static final String STR_BP2034 = "BP2034";
	public static final String STR_BP2018 = "BP2018";	
	public static final String STR_BP2208 = "BP2208";
	public static final String STR_BP2010 = "BP2010";
	public static final String STR_BP2020 = "BP2020";
	public static final String STR_BP2021 = "BP2021";
	public static final String STR_BP2402 = "BP2402";
	public static final String STR_BP2022 = "BP2022";
	public static final String STR_BP2032 = "BP2032";
	public static final String STR_BP2404 = "BP2404";
	public static final String STR_BP2012 = "BP2012";
	public static final String STR_BP2406 = "BP2406";
	public static final String STR_BP2019 = "BP2019";
	public static final String STR_BP2013 = "BP2013";
	public static final String STR_BP2014 = "BP2014";
	public static final String STR_BP2017 = "BP2017";
	public static final String STR_BP2101 = "BP2101";
	public static final String STR_BP2098 = "BP2098";
	public static final String STR_BP2803 = "BP2803";
	public static final String STR_BP2103 = "BP2103";
	public static final String STR_BP2104 = "BP2104";
	public static final String STR_BP2105 = "BP2105";
	public static final String STR_BP2416 = "BP2416";
	public static final String STR_BP2417 = "BP2417";
	public static final String STR_BP2107 = "BP2107";
	public static final String STR_BP2108 = "BP2108";
	public static final String STR_BP2110 = "BP2110";
	public static final String STR_BP2111 = "BP2111";
	public static final String STR_BP2112 = "BP2112";
	public static final String STR_BP2113 = "BP2113";
	public static final String STR_BP2115 = "BP2115";
	public static final String STR_BP2116 = "BP2116";
	public static final String STR_BP2117 = "BP2117";
	public static final String STR_BP2118 = "BP2118";
	public static final String STR_BP2114 = "BP2114"; 
	public static final String STR_BP2119 = "BP2119";
	public static final String STR_BP2120 = "BP2120";
	public static final String STR_BP2122 = "BP2122";
	public static final String STR_BP2123 = "BP2123";
	/**
	 * The three 4200-range codes come after all the 2xxx codes here, matching their position among
	 * the KEY_ constants above.
	 */
	public static final String STR_BP4200 = "BP4200";
	public static final String STR_BP4201 = "BP4201";
	public static final String STR_BP4202 = "BP4202";
	/**
	 * This entry and the next are the only codes longer than six characters, because of the SSBP
	 * prefix; code that assumes a fixed code length would mishandle them.
	 */
	public static final String STR_SSBP2209 = "SSBP2209";
	public static final String STR_SSBP2403 = "SSBP2403";
	
			
	/**
	 * These three keys share the KEY_ prefix but are neither in "uddi:" form nor paired with an
	 * STR_ constant. Code that walks the KEY_ constants to pair them with codes must leave these
	 * out.
	 */
	public static final String KEY_GENERATE_REPORT = "generate_report";
	public static final String KEY_WSI_EVENT_TYPE_POST_CREATE = "post_create" ;
	public static final String KEY_CAN_WRITE_POLICY_LOG ="can_write_policy_log" ;
	
	
}
