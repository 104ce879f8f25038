/*
 * Marshals instances of one JAXB-bound type to an XML string under a fixed element name. The
 * constructor builds one marshaller, set to UTF-8 and fragment mode, so no XML declaration is
 * written. forInstance wraps each object in a JAXBElement with that name, so the output does not
 * depend on the type's own root annotation.
 */
package com.dorsadex.odf.test.ocr.dto;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.namespace.QName;

class XmlRepresentation<T> {

    private final Class<T> type;
    private final QName qName;
    private final Marshaller marshaller;

    public XmlRepresentation(Class<T> type, String qname) {
        this.type = type;
        // QName.valueOf given a plain name such as "response" yields a local name with no
        // namespace.
        this.qName = QName.valueOf(qname);

        try {
            this.marshaller = JAXBContext.newInstance(type).createMarshaller();
            this.marshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.toString());
            this.marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        } catch (JAXBException e) {
            // A failure while creating the context surfaces as IllegalStateException, which fails
            // the static initializer of the owning DTO class.
            throw new IllegalStateException(String.format("Unable to create marshaller for %s", type), e);
        }
    }

    public String forInstance(T object) {
        try (StringWriter writer = new StringWriter()) {
            JAXBElement<T> jaxb = new JAXBElement<>(qName, type, object);
            // The same marshaller instance is reused for every call.
            marshaller.marshal(jaxb, writer);

            return writer.toString();
        } catch (JAXBException | IOException e) {
            throw new IllegalStateException("Unable to convert instance to XML", e);
        }
    }

}
