/* Stand-in for the intelliflow workflow engine: XML reading and writing of the model classes. */
package com.norlador.intelliflow.server.flowengine.util.xml;

import java.io.Reader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;

/**
 * XML binding of the model classes by castor's introspection (see WfFile for the format). Malformed
 * XML gives a MarshalException caused by the parser's SAXParseException.
 */
public class EngineXmlParser {
	private static final XMLContext CONTEXT = new XMLContext();

	/**
	 * Reads an instance of rootClass (the root element's name is not checked).
	 */
	public static Object unmarshal(Class rootClass, Reader in, boolean validate) throws Exception {
		Unmarshaller unmarshaller = CONTEXT.createUnmarshaller();
		unmarshaller.setClass(rootClass);
		unmarshaller.setValidation(validate);
		return unmarshaller.unmarshal(in);
	}

	/**
	 * The object as an indented XML document. Policy scripts are written as held, without the Java
	 * escapes of uploaded .imdl files (XML markup is still escaped).
	 */
	public static String marshalNoEscape(Object root, boolean validate, String encoding) throws Exception {
		StringWriter out = new StringWriter();
		// A JAXP serializer: castor's own one needs JDK internals.
		TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
		handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, encoding);
		handler.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
		handler.setResult(new StreamResult(out));
		Marshaller marshaller = CONTEXT.createMarshaller();
		marshaller.setValidation(validate);
		marshaller.setContentHandler(handler);
		marshaller.marshal(root);
		return out.toString();
	}
}
