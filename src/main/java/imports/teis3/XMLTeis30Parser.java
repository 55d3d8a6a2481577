/*
 * Reads a TEIS 3.0 XML stream with StAX into a list of Sample objects and validates each value as
 * it arrives. readXMLFile walks the events. On a PROBE start tag it hands the same reader to
 * initSample, which consumes events up to the closing PROBE tag. On an UNTERSUCHUNGSERGEBNIS start
 * tag it hands the reader to initResult, which builds a Result tied to the most recently read
 * sample. Because the three methods share one reader, each helper returns with the reader
 * positioned just after the element it handled. Any rule break ends the whole read with
 * NoValidXMLException, so no partial list is returned.
 */
package imports.teis3;

import imports.teis3.objects.Result;
import imports.teis3.objects.Sample;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLTeis30Parser {
	
	
	/**
	 * Read a XML-File given by a {@link InputStream} 
	 * 
	 * @param in XML-Data
	 * @return samples found in the given file
	 * @throws XMLStreamException
	 * @throws NoValidXMLException
	 */
	public static ArrayList<Sample> readXMLFile(InputStream in)
			throws XMLStreamException, NoValidXMLException {
		ArrayList<Sample> samples = new ArrayList<>();

		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		// do not resolve external entities
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		// With coalescing on, adjacent text pieces arrive as one Characters event. This means the
		// length checks in the helpers see the whole element text and not a fragment of it.
		inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
		XMLEventReader parser = inputFactory.createXMLEventReader(in);

		while (parser.hasNext()) {
			XMLEvent event = parser.nextEvent();
			switch (event.getEventType()) {
			case XMLStreamConstants.START_ELEMENT:
				StartElement element = event.asStartElement();
				// Names are compared by local part after trimming, so a namespace prefix does not
				// affect matching.
				if (element.getName().getLocalPart().trim().equals(SampleProperties.PROBE.name())) {
					initSample(parser, samples);
				} else if (element.getName().getLocalPart().trim().equals(ResultProperties.UNTERSUCHUNGSERGEBNIS.name())) {
					// A result always attaches to the last sample already read, so result elements
					// have to come after their sample. A result that appears before any sample
					// throws.
					initResult(parser,samples);
				}else if (element.getName().getLocalPart().trim().equals("TEIS")) {
					Iterator<?> attributes = element.getAttributes();
					while (attributes.hasNext()) {
					    Attribute attribute = (Attribute) attributes.next();
					    System.out.println("Attribute: "+attribute.getName() + " \t Wert: " + attribute.getValue());
					    if(attribute.getName().toString().equals("version")){
					    	// For example, version="2.0" throws. A TEIS element without a version
					    	// attribute passes, because only a version attribute that is present
					    	// is checked.
					    	if(!attribute.getValue().equals("3.0")){
					    		throw new NoValidXMLException("The given file is a valid TEIS XML-File of versionnumber: "+attribute.getValue()+" It's only possible to read XML-Files for TEIS3.0.");
					    	}
					    }
					}					
				}
				break;
			}
		}

		return samples;
	}

	/**
	 * Read data of one result and add this to the last sample of the given {@link ArrayList}.
	 * 
	 * @param parser
	 * @param samples
	 * @throws NoValidXMLException
	 * @throws XMLStreamException
	 */
	private static void initResult(XMLEventReader parser, ArrayList<Sample> samples)
			throws NoValidXMLException, XMLStreamException {
		// A result needs a sample to attach to, so an empty list is rejected before any event is
		// consumed.
		if(samples.size()<1){
			throw new NoValidXMLException("Can not read a parameter without any Sample");
		}
		// The starting value has no case in the switch below. Text that appears before the first
		// property tag therefore falls to default and is ignored.
		ResultProperties rp = ResultProperties.UNTERSUCHUNGSERGEBNIS;
		Sample sample = samples.get(samples.size() - 1);

		Result result = new Result(sample);

		while (parser.hasNext()) {
			XMLEvent event = parser.nextEvent();
			switch (event.getEventType()) {
			/* switch of a new property */
			case XMLStreamConstants.START_ELEMENT:
				StartElement element = event.asStartElement();
				try {
					// Each child start tag switches the current property. A name outside
					// ResultProperties, including a sample-only tag such as PROBENAHMESTELLE,
					// makes valueOf fail and is reported as NoValidXMLException.
					rp = ResultProperties.valueOf(element.getName().getLocalPart().trim());
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new NoValidXMLException(element.getName()
							+ " is not a known result property. Process canceled!");
				}
				break;
			
			/* checks data of one result */
			case XMLStreamConstants.END_ELEMENT:
				// Only the closing result tag ends this method. Closing tags of single properties
				// just reset rp.
				if (event.asEndElement().getName().getLocalPart().trim()
						.equals(ResultProperties.UNTERSUCHUNGSERGEBNIS.name())) {
					// The sample reference and the measured value text are required. The first one
					// found missing is named in the message.
					if(result.getSampleDummy()==null){
						throw new NoValidXMLException("No valid result: sample is null. Process canceled!");
					}else if(result.getMeasuredvalueText()==null){
						throw new NoValidXMLException("No valid result: measured value text is null. Process canceled!");
					}
					return;
				} else {
					rp = null;
				}
				break;
			/* reads data from characters */
			case XMLStreamConstants.CHARACTERS:
				Characters characters = event.asCharacters();
				// Whitespace-only text, such as indentation between tags, never reaches the
				// property switch.
				if (!characters.isWhiteSpace()) {
					String s = characters.getData();

					switch (rp) {
					case PROBE:
						// The sample reference must be exactly ".". For example, "P1" throws.
						if (s!=null&&s.equals(".")) {
							result.setSampleDummy(characters.getData());
							
						} else {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case PARAMETER:
						// A parameter id must be exactly 21 characters long. Analysis method and
						// measured value state below use the same length rule.
						if (s!=null&&s.length()==21) {
							result.getParameter().setZid(characters.getData());
						} else {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case ANALYSEVERFAHREN:
						if (s!=null&&s.length()==21||s==null) {
							result.getAnalyticalMethod().setZid(characters.getData());
						} else {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case MESSWERTSTATUS:
						if (s!=null&&s.length()==21||s==null) {
							result.getMeasuredvalueState().setZid(characters.getData());
						} else {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case STICHWORT:
						// Keywords may be up to 250 characters long.
						if (s!=null&&s.length()>250) {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						} else {
							result.setKeyword(characters.getData());
						}
						break;
					case MESSWERTTEXT:
						// The text must be at most 20 characters long and contain no period. For
						// example, "0,05" is accepted and "0.05" is rejected.
						if (s!=null&&s.length()<=20&&!s.contains(".")) {
							result.setMeasuredvalueText(characters.getData());
						} else {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case FILTERKUERZEL:
						// Texts longer than 70 characters are rejected.
						if (s!=null&&s.length()>70) {
							throw new NoValidXMLException("No valid " + rp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						} 
						break;

					default:
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Iterate through xml-data after start of a new sample and create a sample and add this to the given list.
	 * 
	 * @param parser
	 * @param samples
	 * @throws NoValidXMLException
	 * @throws XMLStreamException
	 */
	private static void initSample(XMLEventReader parser, ArrayList<Sample> samples)
			throws NoValidXMLException, XMLStreamException {

		// A new formatter is created for each sample, so no SimpleDateFormat is shared between
		// calls. A date text that does not match the pattern makes parse throw ParseException.
		SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// PROBE has no case in the switch below, so text directly inside the sample before any
		// property tag is ignored.
		SampleProperties sp = SampleProperties.PROBE;
		Sample sample = new Sample();
		// The sample is added to the list before its content is read. A validation failure later
		// on still aborts the whole read.
		samples.add(sample);
		while (parser.hasNext()) {
			XMLEvent event = parser.nextEvent();
			switch (event.getEventType()) {
			/* switch of a new property */
			case XMLStreamConstants.START_ELEMENT:
				StartElement element = event.asStartElement();
				try {
					// An unknown child tag throws. This includes an UNTERSUCHUNGSERGEBNIS nested
					// inside a sample, which is why results have to sit outside the sample
					// element.
					sp = SampleProperties.valueOf(element.getName().getLocalPart().trim());
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new NoValidXMLException(element.getName()
							+ " is not a known sample property. Process canceled!");
				}
				break;
			/* checks data of one sample */
			case XMLStreamConstants.END_ELEMENT:
				if (event.asEndElement().getName().getLocalPart().trim()
						.equals(SampleProperties.PROBE.name())) {
					// Sampling point, investigation point, sampling date and TVO flag are required
					// and are checked in that order. Sample number, keyword and sample kind are
					// optional.
					if(sample.getSamplingpoint()==null){
						throw new NoValidXMLException("No valid sample: samplingpoint is null. Process canceled!");
					}else if(sample.getInvestigationpoint()==null){
						throw new NoValidXMLException("No valid sample: investigationpoint is null. Process canceled!");
					}else if(sample.getSamplingdate()==null){
						throw new NoValidXMLException("No valid sample: samplingdate is null. Process canceled!");
					}else if(sample.isSamplingTVO()==null){
						throw new NoValidXMLException("No valid sample: sampling TVO is null. Process canceled!");
					}
					return;
				} else {
					sp = null;
				}
				break;
			/* reads data from characters */
			case XMLStreamConstants.CHARACTERS:
				Characters characters = event.asCharacters();
				if (!characters.isWhiteSpace()) {
					// Every non-whitespace text of a sample is printed before it is validated.
					System.out.println("Characters: " + characters.getData());
					String s = characters.getData();
					switch (sp) {
					case PROBENAHMESTELLE:
						// The sampling point has to be exactly 21 characters long. The
						// investigation point and sample kind checks below use the same rule.
						if (s!=null&&s.length() == 21) {
							sample.setSamplingpoint(s);
						} else {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case UNTERSUCHUNGSSTELLE:
						if (s!=null&&s.length() == 21) {
							// The id is set on the investigation point object that the sample
							// returns, not on the sample itself.
							sample.getInvestigationpoint().setZID(s);
						} else {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case ENTNAHMEDATUM:
						try {
							// The text has to follow the pattern yyyy-MM-dd HH:mm:ss. A date
							// without the time part fails to parse.
							sample.setSamplingdate(df.parse(s));
						} catch (ParseException e) {
							e.printStackTrace();
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case PROBENAHMETVO:
						// Only four values are accepted: "1" and "J" give true, while "0" and "N"
						// give false.
						if (s!=null&&(s.equals("0") || s.equals("1") || s.equals("J")
								|| s.equals("N"))) {
							sample.setSamplingTVO(s.equals("1") || s.equals("J") ? true : false);
						} else {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case PROBENART:
						if (s!=null&&s.length() == 21||s==null) {
							sample.getSamplingkind().setZid(characters.getData());
						} else {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						}
						break;
					case PROBENUMMER:
						// Sample numbers may be up to 20 characters long.
						if (s!=null&&s.length() > 20) {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						} else {
							sample.setSamplenumber(characters.getData());
						}
						break;
					case STICHWORT:
						// As with results, sample keywords may be up to 250 characters long.
						if (s!=null&&s.length() > 250) {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						} else {
							sample.setKeyword(characters.getData());
						}
						break;
					case FILTERKUERZEL:
						// As with results, texts longer than 70 characters are rejected.
						if (s!=null&&s.length() > 70) {
							throw new NoValidXMLException("No valid " + sp.name() + ": '"
									+ characters.getData() + "'. Process canceled!");
						} 
						break;

					default:
						break;
					}
				}
				break;

			}
		}

	}
}
