/*
 * Holds string constants shared across the module: display names for asset types, key names, and
 * urn:uuid identifiers grouped by asset type, attribute, document group, taxonomy group,
 * relationship, extractor and profile. Because this is an interface, every field is implicitly
 * public, static and final, and a class that implements it can use the names without qualifying
 * them. Each value is a compile-time constant, so Java copies it into every class that reads it.
 * Changing a value therefore needs those classes to be recompiled too, or they keep the old
 * string.
 */
package com.zallador.synenia.commons.constants;

/**
 * 
 * This interface contain the Asset Constants.
 */
public interface AssetConstants {

    /**
     * Strings for Asset Types
     */

    public static final String ASSET_TYPE_WEB_SERVICE = "Web Service";
    /**
     * The asset type display names are plain strings, so callers must compare them with equals,
     * and the match is case- and space-sensitive ("JMS Web Service" is not "JMS web service").
     */
    public static final String ASSET_TYPE_JMS_WEB_SERVICE = "JMS Web Service";
    public static final String ASSET_TYPE_XML_SCHEMA = "XML Schema";
    public static final String ASSET_TYPE_CONTRACT = "Contract";
    public static final String ASSET_TYPE_GENERIC_ASSET = "Unknown";

    /**
     * These key names are human-readable labels with spaces and capitals, unlike the dotted
     * lowercase keys below; a lookup only matches if the caller uses exactly the same text.
     */
    public static final String KEY_NAME_CONSTRUCTED_WSDL_URL = "Constructed WSDL URL";
    public static final String KEY_NAME_CONSTRUCTED_DOCUMENT_URL = "Constructed Document URL";
    public static final String KEY_NAME_WSDL_URL = "WSDL URL";
    public static final String KEY_NAME_DOCUMENT_URL = "Document URL";
    public static final String KEY_NAME_WSDL_HTTP_AUTH_USER_NAME = "HTTP Auth Username";
    public static final String KEY_NAME_WSDL_HTTP_AUTH_PASSWORD = "HTTP Auth Password";
    public static final String KEY_NAME_MIME_TYPE = "Mime Type";
    public static final String KEY_NAME_FILE_SIZE = "File Size";
    public static final String KEY_NAME_VERSION = "Version";
    /**
     * This relationship UUID sits among the key names rather than in the relationship group
     * further down, so look for it here when listing relationship identifiers.
     */
    public static final String UUID_RELATIONSHIP_VERSION = "urn:uuid:28eeb40f-6995-4cd8-9129-c811144067c1";

    /**
     * From here on the key names are dotted lowercase strings; each must stay unique among the
     * keys used together, because two constants with equal text would address the same entry.
     */
    public static final String KEY_NAME_CONTRACT_POLICY_INSTANCE = "contract.policy";
    public static final String KEY_NAME_CONTRACT_TARGETS = "contract.targetids";

    public static final String KEY_NAME_ASSET_UPDATE = "asset.update";
    public static final String KEY_NAME_ASSET_RE_EXTRACT = "asset.reextract";
    public static final String KEY_NAME_ASSET_UPDATE_CLASSIFICATION = "asset.update.classification";
    public static final String KEY_NAME_INPUT_SCHEMA_MODEL = "input.schema.model";
    public static final String KEY_NAME_INPUT_SCHEMA_DIR = "input.schema.dir";
    /**
     * The two numbered input-file keys and the file URL key are separate strings, so a value
     * stored under one is not found under another.
     */
    public static final String KEY_NAME_ASSET_INPUT_FILE_1 = "asset.input.file1";
    public static final String KEY_NAME_ASSET_INPUT_FILE_URL = "asset.input.file.url";
    public static final String KEY_NAME_ASSET_INPUT_FILE_2 = "asset.input.file2";
    public static final String KEY_NAME_REGISTRY_LOGGED_IN_USER = "registry.loggedin.user";
    public static final String KEY_NAME_REGISTRY_LOGGED_IN_USER_ORG = "registry.loggedin.user.org";
    public static final String KEY_NAME_SCHEMA_FILE_NAMESPACE = "schema.file.namespace";
    public static final String KEY_NAME_REGISTRY_OBJECTS_TO_SAVE = "registry.objects.tosave";

    /**
     * UUIDs for Asset Types
     */

    public static final String UUID_ASSET_TYPE_SCHEME = "urn:uuid:a1b2f873-affd-4b78-81f5-fef4a3fd6576";
    /**
     * Every identifier in these groups is a "urn:uuid:" prefix followed by a UUID in text form;
     * they are compared as strings, so the prefix and letter case must be kept exactly as written.
     */
    public static final String UUID_ASSET_TYPE_XML_SCHEMA = "urn:uuid:dac120ba-acb2-41a7-9b96-eadf3ca68f2c";
    public static final String UUID_ASSET_TYPE_WEB_SERVICE = "urn:uuid:af517166-ce31-4bce-9d07-163ad90cb656";
    public static final String UUID_ASSET_TYPE_CONTRACT = "urn:uuid:dd8b9bab-7e39-42fc-ad37-39cb2fe52d3b";
    public static final String UUID_ASSET_TYPE_JMS_WEB_SERVICE = "urn:uuid:cd754c95-906e-4452-8e03-f8ee77fdd8cd";
    public static final String UUID_ASSET_TYPE_EMAIL_SERVICE = "urn:uuid:eba1b0b3-7cce-4082-a4ea-3794e166c7c2";
    public static final String UUID_ASSET_TYPE_UNKNOWN = "urn:uuid:e1eb145c-2466-4aab-b6ef-7d5c66d2ddd2";
    public static final String UUID_ASSET_TYPE_SUBSCRIPTION_SERVICE = "urn:uuid:6a764f25-1eee-443f-925c-158f9755c713";

    /**
     * NAME_ASSET_TYPE_UNKNOWN has the same text as ASSET_TYPE_GENERIC_ASSET ("Unknown"), so a
     * string comparison cannot tell those two constants apart.
     */
    public static final String NAME_ASSET_TYPE_EMAIL_SERVICE = "Email Address";
    public static final String NAME_ASSET_TYPE_UNKNOWN = "Unknown";
    public static final String NAME_ASSET_TYPE_SUBSCRIPTION_SERVICE = "Subscription Service";

    /**
     * UUIDs for attributes
     */
    public static final String UUID_ATTRIBUTE_KEYWORDS = "urn:uuid:df1001df-b7ba-459d-a485-2fa74afed29f";
    public static final String UUID_ATTRIBUTE_WSDL_URL = "urn:uuid:2e5de3f7-9eee-4747-a326-6387562beef1";
    public static final String UUID_ATTRIBUTE_DEMO_AVAILABLE = "urn:uuid:f2e11bee-5694-4db6-a971-6d36b0716f32";
    public static final String UUID_ATTRIBUTE_DEMO_URL = "urn:uuid:e5a148f8-309a-41ad-85cd-6c3a9f914c18";
    public static final String UUID_ATTRIBUTE_WSDL_AVAILABLE = "urn:uuid:09b96406-426c-440a-b19c-0f6a2b942f31";
    public static final String UUID_ATTRIBUTE_NAMESPACE = "urn:uuid:2b2c8a8a-1c8c-4476-889d-ca9e013d7131";
    public static final String UUID_ATTRIBUTE_WS_I_COMPLIANT = "urn:uuid:541e833c-ebf6-441b-8274-9b1b53e71806";
    /**
     * UUID_ATTRIBUTE_WS_I_COMPLIANT_REPORT holds the same value as
     * UUID_DOCUMENT_GROUP_WSI_COMPLIANTS_REPORT, so equals returns true between them and any map
     * keyed by these strings treats them as one key.
     */
    public static final String UUID_ATTRIBUTE_WS_I_COMPLIANT_REPORT = "urn:uuid:3258e974-7d85-41d6-9b95-d4bd66d96800";



    /**
     * UUIDs for document groups
     */
    public static final String UUID_DOCUMENT_GROUP_ASSET_FILE = "urn:uuid:376e27bd-884d-4d76-83e1-93a9a3644096";
    public static final String UUID_DOCUMENT_GROUP_SERVICE_DOCUMENTS = "urn:uuid:b1339fc4-2333-48fd-8397-01e69ebbba3f";
    /**
     * The value here equals UUID_ATTRIBUTE_WS_I_COMPLIANT_REPORT above; editing one without the
     * other makes them compare unequal.
     */
    public static final String UUID_DOCUMENT_GROUP_WSI_COMPLIANTS_REPORT = "urn:uuid:3258e974-7d85-41d6-9b95-d4bd66d96800";

    /**
     * UUIDs for taxonomy groups
     */
    public static final String UUID_TAXONOMY_GROUP_CUSTOM = "urn:uuid:e031f66b-9a53-4b5c-816c-92731cb58fdc";
    public static final String UUID_TAXONOMY_GROUP_ORGANIZATION = "urn:uuid:69c5928c-ea4f-4593-8386-be479cefcead";

    /**
     * UUIDs and names for relationships
     */
    public static final String UUID_RELATIONSHIP_SIMILAR = "urn:uuid:d6bf81a1-dd0a-42a7-b221-8121d9906a9f";
    /**
     * Only the References and Invokes relationships have a matching NAME_ constant; the other
     * relationship UUIDs in this group have no display name defined here.
     */
    public static final String UUID_RELATIONSHIP_REFERENCES = "urn:uuid:81f701cc-fd7c-4281-94be-a92314284a70";
    public static final String NAME_RELATIONSHIP_REFERENCES = "References";
    public static final String UUID_RELATIONSHIP_INVOKES = "urn:uuid:6c3b34c9-6eca-47dc-a9c6-df1e2b032b5d";
    public static final String NAME_RELATIONSHIP_INVOKES = "Invokes";
    public static final String UUID_RELATIONSHIP_RELATED = "urn:uuid:9e7279ab-cde5-429f-b2b8-0c7356004c71";
    public static final String UUID_RELATIONSHIP_DEPENDENT = "urn:uuid:ff4d3f3f-6c48-4ae7-9b83-a295d26ff112";
    public static final String UUID_RELATIONSHIP_USED_BY = "urn:uuid:48227f17-0295-4f3e-a743-bf60ed0610a3";
    public static final String UUID_RELATIONSHIP_SAME_SYSTEM = "urn:uuid:5e59d2ad-2623-4604-93e8-e45d482a0630";
    
    /**
     * UUIDs for generic document attributes
     */
    public static final String UUID_ATTRIBUTE_GENERIC_DOC_URL = "urn:uuid:7bbbc9aa-14eb-4e6a-97e2-e269b998b161";
    /**
     * The generic document attributes cover URL, size, MIME type and document type, alongside the
     * KEY_NAME_DOCUMENT_URL, KEY_NAME_FILE_SIZE and KEY_NAME_MIME_TYPE labels declared earlier.
     */
    public static final String UUID_ATTRIBUTE_GENERIC_DOC_SIZE = "urn:uuid:8edcf60c-14ca-4289-9eb8-f22cc0246cd1";
    public static final String UUID_ATTRIBUTE_GENERIC_DOC_MIME_TYPE = "urn:uuid:a978c68c-1298-4759-b293-8227b4ca6e50";
    public static final String UUID_ATTRIBUTE_GENERIC_DOC_TYPE = "urn:uuid:1d374142-6672-4ff4-8141-43559e4b6460";

    /**
     * UUIDs for JMS Extended attributes
     */
    public static final String UUID_ATTRIBUTE_JMS_DESTINATION_NAME = "urn:uuid:ccffbe65-2358-489a-a702-2d0c05ae9a35";
    /**
     * These JMS attribute identifiers form one group of five; each is a distinct urn:uuid string
     * and none shares a value with another constant in this interface.
     */
    public static final String UUID_ATTRIBUTE_JMS_DESTINATION_STYLE = "urn:uuid:d7355350-e4d0-48a3-bba6-e0976b6ab84c";
    public static final String UUID_ATTRIBUTE_JMS_CONN_FACTORY = "urn:uuid:26c4eccc-6b44-45d4-96d6-a44209f000ed";
    public static final String UUID_ATTRIBUTE_JMS_INITIAL_CTX_FACTORY = "urn:uuid:87622ba1-8332-490f-8328-4f5d1a08f705";
    public static final String UUID_ATTRIBUTE_JMS_PROVIDER_URL = "urn:uuid:843065f3-8118-43b0-a324-dbcbfdbc01f1";

    /**
     * UUID_DB_SERVICE_EXTRACTOR sits in this extractor group but does not follow the
     * UUID_EXTRACTOR_ prefix, so a search by that prefix will miss it.
     */
    public static final String UUID_EXTRACTOR_XML_SCHEMA = "urn:uuid:26c223ea-b98b-48e8-bed8-1214a0c2435c";
    public static final String UUID_EXTRACTOR_GENERIC_DOCUMENT = "urn:uuid:e5dc26fc-f8d0-4478-8ede-0a59b16211bf";
    public static final String UUID_EXTRACTOR_CONTRACT = "urn:uuid:6cb9d946-7d35-4dd9-aa7d-b2f428b3ed0d";
    public static final String UUID_EXTRACTOR_WSDL_EXTRACTOR = "urn:uuid:d3a95363-f4fb-44a7-8762-53595dc18fdf";
    public static final String UUID_EXTRACTOR_JMS = "urn:uuid:7917eec5-cdfa-4072-8e0b-cec64aefe4d0";
    public static final String UUID_DB_SERVICE_EXTRACTOR = "urn:uuid:069dfe4e-705f-486a-8c2a-a33a8b42d785";

    // blank extractor
    public static final String UUID_EXTRACTOR_BLANK = "urn:uuid:9e616e43-df0c-44ef-a341-4ac25df66606";

    /**
     * The profile identifiers end the interface; like the rest they are plain strings, and adding
     * one here does not register it anywhere by itself.
     */
    public static final String UUID_PROFILE_WSDL = "urn:uuid:65ca7c9a-a6ab-4e0d-8c35-143d259cfb87";
    public static final String UUID_PROFILE_CONTRACT = "urn:uuid:5766a669-5712-4a00-9930-67541a121dae";
    public static final String UUID_PROFILE_PERFORMANCE = "urn:uuid:6c8dc8b7-68d3-467c-b97b-0a2388472492";
    public static final String UUID_PROFILE_GENERAL = "urn:uuid:ba54cde6-127b-4b07-a820-0c7ff20d9746";
    public static final String UUID_PROFILE_EXTENDED_XML_SCHEMA = "urn:uuid:bfe844a1-a4f0-4704-9ad4-d987b54d6e7f";

}
