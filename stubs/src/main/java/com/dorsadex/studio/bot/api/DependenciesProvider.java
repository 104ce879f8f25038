// Stand-in for the bot runtime's dependency lookup, which is not available here: it reads the
// dependencies declared in the project's pom.xml.
package com.dorsadex.studio.bot.api;

import com.dorsadex.studio.bot.model.MavenDependency;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DependenciesProvider {

    public Set<MavenDependency> get(File projectDirectory) {
        final File pom = new File(projectDirectory, "pom.xml");
        if (!pom.isFile()) {
            return Collections.emptySet();
        }
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom);
            final XPath xpath = XPathFactory.newInstance().newXPath();
            final NodeList nodes = (NodeList) xpath.evaluate("/project/dependencies/dependency", document,
                    XPathConstants.NODESET);
            final Set<MavenDependency> dependencies = new LinkedHashSet<>();
            for (int index = 0; index < nodes.getLength(); index++) {
                final Node node = nodes.item(index);
                dependencies.add(new MavenDependency(xpath.evaluate("groupId", node),
                        xpath.evaluate("artifactId", node), xpath.evaluate("version", node)));
            }
            return dependencies;
        } catch (IOException | SAXException | ParserConfigurationException | XPathExpressionException e) {
            throw new IllegalStateException(String.format("Unable to read dependencies of '%s'", pom), e);
        }
    }
}
