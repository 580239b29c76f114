/*
 * Tests how effective policy rules are validated and turned into a VSD document, and how the
 * resources of such a document survive JAXB. VSDGenerator builds a DOM document from a RuleInput,
 * validating the input first when runtime enforcement is on. RuleValidator checks the action
 * counts and dependencies on its own and reports a failure as an EffectivePolicyException whose
 * message the tests compare. Inputs are built from pairs of action name and occurrence count, and
 * results are checked as the ordered element names under one tag.
 */
package com.zallador.synenia.soalink.effectivepolicyrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zallador.synenia.soalink.effectivepolicy.model.ResourcesType;
import com.zallador.synenia.soalink.effectivepolicyrule.util.EffectivePolicyException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EffectivePolicyRuleTest {

    /**
     * The skeleton the generator fills: empty resources and monitorPolicies, an inSequence holding
     * only the enforcement-actions marker and send, and empty out and fault sequences, all in the
     * synapse namespace.
     */
    private static final String MINIMAL_VSD = "<service xmlns=\"http://ws.apache.org/ns/synapse\" name=\"vs\">"
            + "<resources/><definition><monitorPolicies/>"
            + "<inSequence><enforcement-actions/><send/></inSequence>"
            + "<outSequence/><faultSequence/></definition></service>";

    @Test
    public void generatesVsdWithResourcesAndActionsInRuleOrder() throws Exception {
        // Each of the four actions occurs once, and id-consumer is present for authorization, so
        // validation passes.
        RuleInput input = input("logInvocation", 1, "id-consumer", 1, "authorization", 1, "dynamic", 1);
        input.setMinimalDeployableVsd(MINIMAL_VSD);
        input.setWsdlContent("<definitions name=\"w\"/>");
        // The map key becomes the id attribute of the xslt resource, and the map value becomes its
        // child element.
        input.setXsltContent(Collections.singletonMap("xslt/in.xsl", "<stylesheet/>"));
        input.setFaultCriteriaAllXmls(Arrays.asList("<fault-criteria-all/>"));
        HashMap<String, List<String>> custom = new HashMap<String, List<String>>();
        custom.put("dynamic", Arrays.asList("<dynamic/>"));
        custom.put("authorization", Arrays.asList("<authorization/>"));
        custom.put("id-consumer", Arrays.asList("<id-consumer/>"));
        custom.put("logInvocation", Arrays.asList("<logInvocation/>"));
        input.setListOfCustomActionsMap(custom);

        Document vsd = new VSDGenerator().generatorVSD(input, true);

        // The resources must list the WSDL before the XSLT.
        assertEquals(Arrays.asList("wsdl", "xslt"), children(vsd, "resources"));
        Element xslt = (Element) vsd.getElementsByTagName("xslt").item(0);
        assertEquals("xslt/in.xsl", xslt.getAttribute("id"));
        assertEquals("stylesheet", xslt.getFirstChild().getNodeName());
        // The test expects logInvocation under monitorPolicies, id-consumer and authorization
        // after the enforcement-actions marker but before send, and dynamic after send.
        assertEquals(Arrays.asList("logInvocation"), children(vsd, "monitorPolicies"));
        assertEquals(Arrays.asList("enforcement-actions", "id-consumer", "authorization", "send", "dynamic"),
                children(vsd, "inSequence"));
        // The single fault criteria XML given must yield exactly one element in the fault
        // sequence.
        assertEquals(Arrays.asList("fault-criteria-any"), children(vsd, "faultSequence"));
    }

    @Test
    public void keepsEveryWildcardChildOfTheResources() throws Exception {
        // Each wildcard container holds several children, including a prefixed element from
        // another namespace followed by siblings, so keeping only the first child would fail the
        // checks below.
        String xml = "<resources xmlns=\"http://ws.apache.org/ns/synapse\">"
                + "<wsdl><w:definitions xmlns:w=\"urn:w\"/><types/><message/></wsdl>"
                + "<policy><a/><b/></policy><xslt><in/><out/></xslt></resources>";
        JAXBContext context = JAXBContext.newInstance(ResourcesType.class);
        JAXBElement<ResourcesType> resources = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), ResourcesType.class);
        // Marshalling into an empty DOM document lets the children helper walk the copy in the
        // same way as a generated VSD.
        Document copy = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        context.createMarshaller().marshal(resources, copy);
        // getNodeName returns the qualified name, so the prefix w must survive the round trip.
        assertEquals(Arrays.asList("w:definitions", "types", "message"), children(copy, "wsdl"));
        assertEquals(Arrays.asList("a", "b"), children(copy, "policy"));
        assertEquals(Arrays.asList("in", "out"), children(copy, "xslt"));
    }

    @Test
    public void refusesAnActionUsedMoreThanOnce() throws Exception {
        try {
            // logInvocation counted twice must be refused, with the message text taken from the
            // bundles for the message key.
            new VSDGenerator().generatorVSD(input("logInvocation", 2), true);
            fail();
        } catch (EffectivePolicyException e) {
            assertEquals("The assertion logInvocation may occur only once in the effective policy.", e.getMessage());
        }
        // A count of 3 for xslt passes the validator, so the once-only rule does not cover xslt.
        new RuleValidator(input("xslt", 3)).validateEffectivePolicyRule();
        // Without runtime enforcement the input is not validated.
        assertEquals(null, new VSDGenerator().generatorVSD(input("logInvocation", 2), false));
    }

    @Test
    public void checksDependencies() throws Exception {
        // sla with id-consumer at 0 is refused. Because the exception has no message key, its
        // message is just the bracketed list of missing actions.
        assertRefused(input("sla", 1, "id-consumer", 0), "[id-consumer]");
        // All three missing actions for authorization are named, in this order.
        assertRefused(input("authorization", 1, "id-consumer", 0, "requireAPIKey", 0, "requireHTTPAuthToken", 0),
                "[id-consumer, requireAPIKey, requireHTTPAuthToken]");
        // requireAPIKey being present is enough for authorization even though id-consumer and
        // requireHTTPAuthToken are at 0.
        new RuleValidator(input("authorization", 1, "id-consumer", 0, "requireAPIKey", 1)).validateEffectivePolicyRule();
        // An action counted 0 brings no dependency check: sla at 0 passes without id-consumer.
        new RuleValidator(input("sla", 0, "id-consumer", 0)).validateEffectivePolicyRule();
    }

    private static void assertRefused(RuleInput input, String missing) throws EffectivePolicyException {
        try {
            new RuleValidator(input).validateEffectivePolicyRule();
            fail();
        } catch (EffectivePolicyException e) {
            assertEquals(missing, e.getMessage());
        }
    }

    /**
     * Arguments alternate between name and count. For example, input("sla", 1, "id-consumer", 0)
     * gives {sla=1, id-consumer=0}. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
     */
    private static RuleInput input(Object... occurrences) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < occurrences.length; i += 2) {
            map.put((String) occurrences[i], (Integer) occurrences[i + 1]);
        }
        RuleInput input = new RuleInput();
        input.setActionOccurenceMap(map);
        return input;
    }

    /**
     * Collects the names of the element children of the first element with this tag, in document
     * order, skipping text and other nodes. A tag missing from the document throws
     * NullPointerException.
     */
    private static List<String> children(Document document, String name) {
        List<String> names = new ArrayList<String>();
        for (Node n = document.getElementsByTagName(name).item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                names.add(n.getNodeName());
            }
        }
        return names;
    }
}
