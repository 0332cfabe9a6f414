/*
 * Builds and edits a DOM tree of generic "node" elements whose tag attribute carries a hex tag,
 * holding CA public key entries under a root tagged 0x1100. findOrCreateRoot finds or makes that
 * root, and buildCapkNode makes one key entry with its fields. removeChildrenKeepFirst trims a
 * parent down to its first child. Created elements are not attached to the document, so the caller
 * must append them.
 */
package com.fenterio.terminal.roam.util;

import com.fenterio.terminal.roam.RuaCapkData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TlvXmlUtil {
    private final static String rootTag = "0x1100";

    public static Element findOrCreateRoot(Document doc, boolean createIfNotFound) {
        Element root1100 = null;
        if (doc != null) {
            root1100 = findNodeByTag(doc, rootTag);
            // A new root is only created, not inserted. A null document gives null.
            if (root1100 == null && createIfNotFound) {
                root1100 = doc.createElement("node");
                root1100.setAttribute("tag", rootTag);
            }
        }
        return root1100;
    }

    private static Element findNodeByTag(Document doc, String tag) {
        if (doc != null && tag != null) {
            // Covers every "node" element at any depth in document order, and the first whose tag
            // matches case-insensitively is returned.
            NodeList childNodes = doc.getElementsByTagName("node");
            if (childNodes != null && childNodes.getLength() > 0) {
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Element childNode = (Element) childNodes.item(i);
                    if (childNode.hasAttribute("tag") && childNode.getAttribute("tag").equalsIgnoreCase(tag)) {
                        return childNode;
                    }
                }
            }
        }
        return null;
    }

    public static Element buildCapkNode(Document doc, String index, RuaCapkData capkData) {

        String appRid = capkData.getRid();
        String publicKeyIndex = capkData.getCaPublicKeyIndex();
        String publicKey = capkData.getCaPublicKey();
        String exponent = capkData.getExponent();
        String checkSum = capkData.getCheckSum();

        final String tagApp      = "0x9F06";
        final String tagIndex    = "0x9F22";
        final String tagModulus  = "0x9F8123";
        final String tagExponent = "0x9F8122";
        final String tagChecksum = "0x9F8121";

        Element node1 = doc.createElement("node");
        // The outer node takes the caller's index string as its tag. Its five children follow in a
        // fixed order (RID, key index, modulus, exponent, checksum), each holding its value as a
        // text node.
        node1.setAttribute("tag", index);

        Element nodeApp = doc.createElement("node");
        nodeApp.setAttribute("tag", tagApp);
        nodeApp.appendChild(doc.createTextNode(appRid));
        node1.appendChild(nodeApp);

        Element nodeIndex = doc.createElement("node");
        nodeIndex.setAttribute("tag", tagIndex);
        nodeIndex.appendChild(doc.createTextNode(publicKeyIndex));
        node1.appendChild(nodeIndex);

        Element nodeModulus = doc.createElement("node");
        nodeModulus.setAttribute("tag", tagModulus);
        nodeModulus.appendChild(doc.createTextNode(publicKey));
        node1.appendChild(nodeModulus);

        Element nodeExponent = doc.createElement("node");
        nodeExponent.setAttribute("tag", tagExponent);
        nodeExponent.appendChild(doc.createTextNode(exponent));
        node1.appendChild(nodeExponent);

        Element node9 = doc.createElement("node");
        node9.setAttribute("tag", tagChecksum);
        node9.appendChild(doc.createTextNode(checkSum));
        node1.appendChild(node9);

        return node1;
    }

    public static void removeChildrenKeepFirst(Node parent) {
        if (parent != null && parent.hasChildNodes()) {
            NodeList children = parent.getChildNodes();
            // Walks from the end because the child NodeList is live and shrinks on each removal.
            // Stopping at i > 0 leaves item 0, which may be a whitespace text node rather than an
            // element.
            for (int i=children.getLength()-1; i>0; i--)
                parent.removeChild(children.item(i));
        }
    }
}
