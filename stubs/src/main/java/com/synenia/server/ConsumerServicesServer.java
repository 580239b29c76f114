/*
 * Stand-in for the registry server's consumer privilege services in its web application
 * (<tomcat>/SyneNia/PrivilegeService/...): on-boarding (OnBoarding: a JSON on-boarding request makes
 * a user account of the stand-in registry whose query-manager URL is given to the constructor, login
 * name = the e-mail address, with the password, person name and e-mail address of the request, in
 * the organization of that name or else the default one; 500 when the e-mail address or password is
 * missing or the account exists). Every request is recorded (see HostServer).
 */
package com.synenia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaEmailAddress;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaOrganization;
import com.synenia.jaxr.infomodel.SyneNiaPersonName;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaUser;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConsumerServicesServer extends HostServer {

    private static final String PRIVILEGE = "/SyneNia/PrivilegeService";

    private final String registryUrl;

    /** The services of the stand-in registry whose query-manager URL is given. */
    public ConsumerServicesServer(String registryUrl) {
        this.registryUrl = registryUrl;
    }

    @Override
    protected Answer answer(Request request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        if (path.equals(PRIVILEGE + "/OnBoarding") && "POST".equals(request.method)) {
            return onboard(JsonParser.parseString(request.body).getAsJsonObject());
        }
        return new Answer(404, "No service " + request);
    }

    private Answer onboard(JsonObject json) throws Exception {
        String email = string(json, "email");
        String password = string(json, "password");
        RegistryStore store = RegistryStore.forUrl(registryUrl);
        if (email == null || password == null || store.get(RegistryStore.userKey(email)) != null) {
            return new Answer(500, "Cannot onboard " + email);
        }
        SyneNiaUser user = new SyneNiaUser(null);
        user.setKey(new SyneNiaKey(RegistryStore.userKey(email)));
        user.setName(new SyneNiaInternationalString(Locale.ENGLISH, email));
        String fullName = (String.valueOf(string(json, "firstName")) + " " + String.valueOf(string(json, "lastName"))).trim();
        user.setPersonName(new SyneNiaPersonName(fullName));
        user.setEmailAddresses(Collections.singletonList(new SyneNiaEmailAddress(email, null)));
        SyneNiaOrganization organization = organization(store, string(json, "organizationName"));
        user.setOrganizationKey(organization.getKey().getId());
        user.setSubmittingOrganization(organization);
        store.put(user);
        store.setPassword(email, password);
        return new Answer(200, user.getKey().getId());
    }

    /** The organization of that name, else the default organization. */
    private static SyneNiaOrganization organization(RegistryStore store, String name) throws Exception {
        List<SyneNiaRegistryObject> named = store.select(ro -> {
            try {
                return ro instanceof SyneNiaOrganization && name != null && name.equals(ro.getName().getValue());
            } catch (Exception e) {
                return false;
            }
        });
        return (SyneNiaOrganization) (named.isEmpty() ? store.get(RegistryStore.DEFAULT_ORGANIZATION) : named.get(0));
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
