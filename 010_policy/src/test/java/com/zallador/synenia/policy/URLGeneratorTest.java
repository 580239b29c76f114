/*
 * Checks URLGenerator's Business UI links for a saved Service asset and for an ApprovalFlow whose
 * entity.id slot holds that asset's key. The asset link is the host and port of the query manager
 * URL followed by /BusinessUI/#assetdetail: and the key. The flow link adds ?approvalFlowKey= and
 * the flow's key. The test also covers a base URL with a trailing slash, an empty base URL, and
 * flows whose slot is missing or empty.
 */
package com.zallador.synenia.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.policy.api.URLGenerator;

import java.util.Arrays;
import java.util.Collections;

import javax.xml.registry.infomodel.RegistryEntry;

import org.junit.Test;

public class URLGeneratorTest {

	@Test
	public void businessUiLinksToAnAssetAndItsApprovalFlow() throws Exception {
		SyneNiaConnection connection = StandInRegistry.connect();
		SyneNiaLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
		RegistryEntry asset = (RegistryEntry) lcm.createObject("{http://namespaces.SyneNia.com/Schema}Service");
		SyneNiaRegistryEntry flow = (SyneNiaRegistryEntry) lcm.createObject("{http://namespaces.SyneNia.com/Schema}ApprovalFlow");
		// The entity.id slot carries the asset's key, and the flow link is built from that key.
		flow.addSlot(lcm.createSlot("{http://namespaces.SyneNia.com/Schema}entity.id", asset.getKey().getId(), null));
		lcm.saveObjects(Arrays.asList(asset, flow));

		URLGenerator generator = new URLGenerator();
		String assetLink = "http://localhost:5250/BusinessUI/#assetdetail:" + asset.getKey().getId();
		assertEquals(assetLink, generator.getBUIAssetDetailsURL(connection.getQueryManagerURL(), asset).toString());
		assertEquals(assetLink + "?approvalFlowKey=" + flow.getKey().getId(),
				generator.getBUIApprovalFlowURL(connection.getQueryManagerURL(), flow).toString());
		// The trailing slash of the given base is dropped before /BusinessUI is appended.
		assertEquals("https://bui.example.com/BusinessUI", generator.getBusinessUiUrl("https://bui.example.com/"));
		// An empty base URL gives null instead of a link without a host.
		assertNull(generator.getBusinessUiAssetDetailsUrl("", asset.getKey().getId()));

		// A flow whose entity.id slot is missing or empty names no asset, so it has no link.
		SyneNiaRegistryEntry noSlot = (SyneNiaRegistryEntry) lcm.createObject("{http://namespaces.SyneNia.com/Schema}ApprovalFlow");
		SyneNiaRegistryEntry emptySlot = (SyneNiaRegistryEntry) lcm.createObject("{http://namespaces.SyneNia.com/Schema}ApprovalFlow");
		emptySlot.addSlot(lcm.createSlot("{http://namespaces.SyneNia.com/Schema}entity.id", Collections.emptyList(), null));
		lcm.saveObjects(Arrays.asList(noSlot, emptySlot));
		assertNull(generator.getBUIApprovalFlowURL(connection.getQueryManagerURL(), noSlot));
		assertNull(generator.getBUIApprovalFlowURL(connection.getQueryManagerURL(), emptySlot));
	}
}
