/*
 * Reads and writes device properties over HTTP by posting URL-encoded reference=value pairs to a
 * target host and parsing a reply in the same name=value form. A reference is split on its first
 * and last '|' into an OID and a trailing format, the OID is mapped to a path through the
 * DataStore singleton, and a PropertyDescriptor for that path and target decides whether the value
 * passes through Encryption and whether Hex handling applies. Reads send '?' as the value, and
 * fetchValueMap batches references into one request per target. postValue checks the echoed value
 * and then derives, from the OID alone, what the change needs to take effect.
 */
package rum.displayengine.change;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import rum.displayengine.datastore.DataStore;
import rum.displayengine.model.FeatureDescriptor;
import rum.displayengine.model.PropertyDescriptor;
import rum.displayengine.model.PropertyReference;
import rum.displayengine.target.Target;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.NullValue;
import rum.displayengine.type.ValueFactory;

/**
 * This class is responsible for sending and receiving data
 * across the network.
 * 
 * @see Encryption
 */
public class ChangeTransport {
    
    /**
     * Posts browserString as the raw request body to the TRANSPORT_BGI path on hostAddress and
     * returns the whole reply with line breaks removed, because readLine strips terminators and
     * the lines are appended back to back. The body must already be URL-encoded, since writeBytes
     * keeps only the low byte of each char. Any failure is printed to stderr and whatever was read
     * so far is returned, so an unreachable host yields an empty string rather than an exception.
     */
    private static String HTTPTransport(String hostAddress, String browserString) {
        URL urlOut;
        URLConnection cConn;
        DataOutputStream cOut;
        BufferedReader cIn;
        String s;
        StringBuffer sb = new StringBuffer();
        try {
            // No port is given, so the default HTTP port is used.
            urlOut = new URL("http",hostAddress,ChangeConstants.TRANSPORT_BGI);
            cConn = urlOut.openConnection();
            // Output must be enabled before getOutputStream is called; writing a body is what
            // turns the HTTP request into a POST.
            cConn.setDoOutput(true);
            cConn.setDoInput(true);
            cConn.setAllowUserInteraction(false);
            cConn.setRequestProperty("referer","CONFIGAPP");
            cConn.setRequestProperty("http_refererer","CONFIGAPP");
            cConn.setRequestProperty("HTTP_REFERER","CONFIGAPP");
            cOut = new DataOutputStream(cConn.getOutputStream());
            cOut.writeBytes(browserString);
            // Closing the stream completes the body before the reply is read.
            cOut.close();

            cIn = new BufferedReader(new InputStreamReader(cConn.getInputStream()));
            while ((s=cIn.readLine()) != null)
                sb.append(s);
            cIn.close();
        }
        catch (Exception e) {
            System.err.println(e);
        }
        return sb.toString();
    }
    
    /**
     * Chooses the completion code for a written OID by prefix: APPLY_NEEDSUSPEND for the first
     * group, APPLY_NEEDBOOT for the three in the second group, APPLY_SUCCESS otherwise and for
     * null. Because startsWith is used, an entry without a trailing dot also matches any longer
     * OID that begins with the same characters.
     */
    private static int completionStatus(String oid) {
        int rc = ChangeConstants.APPLY_SUCCESS;
        if (oid != null) {
            // Every inner prefix already begins with one of the two outer prefixes, so the outer
            // test only filters early and never changes the result.
            if (((oid.startsWith("1.3.6.1.4.1.1963.5.") || oid.startsWith("1.2.840.10036.")) &&
                      (oid.startsWith("1.3.6.1.4.1.1963.5.15.5.1.0") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.2.1.1.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.2.1.2.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.2.1.3.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.2.1.4.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.7.1.1.1.1.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.7.1.1.1.2.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.6.1.1.1.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.6.1.1.2.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.3.1.1.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.3.1.2.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.15.5.3.1.3.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.5.1.1.5.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.5.1.1.6.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.5.1.1.7.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.5.1.1.8.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.5.1.1.9.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.4.1.1.4.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.4.1.1.5.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.4.1.1.6.") ||
                       oid.startsWith("1.3.6.1.4.1.1963.5.5.2.4.1.1.7.") ||
                       oid.startsWith("1.2.840.10036.1.1.1.8.") ||
                       oid.startsWith("1.2.840.10036.1.1.1.9.") ||
                       oid.startsWith("1.2.840.10036.1.1.1.11.") ||
                       oid.startsWith("1.2.840.10036.2.1.1.2.") ||
                       oid.startsWith("1.2.840.10036.1.5.1.1.") ||
                       oid.startsWith("1.2.840.10036.1.5.1.2.") ||
                       oid.startsWith("1.2.840.10036.1.3.1.2.")))) {
               rc = ChangeConstants.APPLY_NEEDSUSPEND;
            } else {
                // As above, the outer prefix is shared by all three inner ones.
                if  (oid.startsWith("1.3.6.1.4.1.1963.15.501.7.") &&
                 (oid.startsWith("1.3.6.1.4.1.1963.15.501.7.1.0") ||
                  oid.startsWith("1.3.6.1.4.1.1963.15.501.7.2.0") ||
                  oid.startsWith("1.3.6.1.4.1.1963.15.501.7.3.0"))) {
                   rc = ChangeConstants.APPLY_NEEDBOOT;
                }
            }
        }
        return rc;
    }

    /**
     * Converts each character of a string to its hexadecimal code.
     *
     * @param s string to be converted
     * @return the concatenated hexadecimal character codes
     */
     private static String convertToHex(String s) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < s.length(); i++) {
            // Codes are written without padding, so "A1" gives "4131" but a tab gives "9", and
            // characters above 255 produce more than two digits.
            sb.append(Integer.toString(s.charAt(i), 16));
        }
        return sb.toString();
    }

    
    /** 
     * Fetches a value from a {@link PropertyReference}
     *
     * @param ref the PropertyReference used to reference the value in question
     * @return the corresponding value
     */
    public static Object fetchValue(PropertyReference ref) {
        // Relies on toString giving the '|'-separated reference that the two-argument form parses.
        return fetchValue(ref.getPropertyTarget(),ref.toString());
    }
        
    /**
     * Reads one property by sending reference=? to the target and building a value object from the
     * type and value in the reply. Any exception, such as a reference with fewer than two '|' or a
     * malformed reply, is printed and returned as a NullValue rather than thrown.
     */
    public static Object fetchValue(Target tgt, String reference) {
        FeatureDescriptor cNewDesc;
        String name;
        String OID;
        String fmt;
        String resultString;
        String response;
        Object valueTypeInstance;
        try {
            DataStore ds = DataStore.getInstance();
            // For a reference like "p|1.2.3|Hex" the OID is "1.2.3" and the format is "Hex".
            OID = reference.substring(reference.indexOf("|")+1,reference.lastIndexOf("|"));
            fmt = reference.substring(reference.lastIndexOf("|")+1);
            name = ds.getPathFromOID(OID);

            // The descriptor is used only to look up its WireEncrypt and ChoiceFmt settings.
            cNewDesc = new PropertyDescriptor(name,tgt);

            System.out.println("SinglePosting: " + reference + "=" + "?");

            resultString = HTTPTransport(tgt.getHostAddress(),
                                         URLEncoder.encode(reference) +"="+ URLEncoder.encode("?"));

            System.out.println("SingleResponse: " + resultString);

            // With no '=' the whole reply is taken as the name and the value becomes null.
            int idx = resultString.indexOf('=');
            if (idx < 0) {
                name = URLDecoder.decode(resultString);
            } else {
                name = URLDecoder.decode(resultString.substring(0,idx));
            }
            // The type passed to ValueFactory is whatever follows the last '|' in the reply's
            // name, not the request's format.
            String type = name.substring(name.lastIndexOf("|")+1);

            Encryption enc = new Encryption();

            // URL decoding happens before decryption, matching postValue, which encrypts before
            // encoding.
            if (cNewDesc.getValue("WireEncrypt") != null) {
                if (idx < 0) {
                    response = null;
                } else { 
                   response = enc.wireDecrypt(URLDecoder.decode(resultString.substring(idx + 1)));
                }
            } else {
                if (idx < 0) {
                    response = null;
                } else {
                    response = URLDecoder.decode(resultString.substring(idx + 1));
                }
            }
            // Hex values without ChoiceFmt gain a "0x" prefix, so a reply value "1f" reaches
            // ValueFactory as "0x1f"; an empty value stays unprefixed.
            if (fmt.equals("Hex") && (cNewDesc.getValue("ChoiceFmt") == null) && !response.equals("")) {            
                valueTypeInstance = ValueFactory.getValueInstance(type,"0x"+response);
            } else {
                valueTypeInstance = ValueFactory.getValueInstance(type,response);
            }

        } catch (Exception e) {
            System.out.println("Exception caught in ChangeTransport.fetchValue()");
            e.printStackTrace();
            return new NullValue();
        }
        return valueTypeInstance;
    }
            
    /**
     * Reads many properties with one request per target and returns a map from each reply name,
     * minus its last '|' part, to a value object. Keys come from the reply, so the map holds only
     * names the host sends back. A pair whose decryption or conversion fails maps to NonValue; a
     * pair whose name cannot be parsed is dropped silently.
     */
    public static Map fetchValueMap(List pList) {
        PropertyReference ref;
        PropertyDescriptor cNewDesc;
        Target tgt;
        StringBuffer sb = null;
        Map pendingMap = new HashMap();
        String name;
        String OID;
        String fmt;
        String response;
        String token;
        Map retMap = new HashMap();
        Object valueTypeInstance = null;

        // Aggregate values for posting for each target
        for (Iterator i = pList.iterator(); i.hasNext() ;) {
            ref = (PropertyReference)i.next();
            // References whose OID contains ':' are left out of every request and so never appear
            // in the result.
            if (ref.getPropertyOID().indexOf(":") == -1) {
                // Bodies are grouped per Target key, so references to the same target share one
                // request.
                if (pendingMap.containsKey(ref.getPropertyTarget())) {
                    sb = (StringBuffer)pendingMap.get(ref.getPropertyTarget());
                } else {
                    sb = new StringBuffer();
                }
                // Pairs are joined with '&', e.g. two references give "a=%3F&b=%3F".
                if (sb.length() != 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(ref.toString()));
                sb.append("=" + URLEncoder.encode("?"));
    
                // associate the string buffer with a target
                pendingMap.put(ref.getPropertyTarget(),sb);
            }
        }
    
        // HashMap order is unspecified, so targets are not contacted in list order.
        for (Iterator i = pendingMap.keySet().iterator(); i.hasNext() ;) {
            tgt = (Target)i.next();
            System.out.println("Posting: " + ((StringBuffer)pendingMap.get(tgt)).toString());
    
            response = HTTPTransport(tgt.getHostAddress(),((StringBuffer)pendingMap.get(tgt)).toString());
    
            System.out.println("Response: " + response + "\n\n");
    
            StringTokenizer st = new StringTokenizer(response,"&");
    
            while  (st.hasMoreTokens()) {
              try {
                token = st.nextToken();
                
                int idx = token.indexOf('=');
                if (idx < 0) {
                    name = URLDecoder.decode(token);
                } else {
                    name = URLDecoder.decode(token.substring(0,idx));
                }
                // For a reply name "p|1.2.3|Hex" the key is "p|1.2.3" and the type is "Hex".
                String propertyKey = name.substring(0,name.lastIndexOf("|"));
                String type = name.substring(name.lastIndexOf("|")+1);
    
                DataStore ds = DataStore.getInstance();
    
                // A name with only one '|' makes the start index exceed the end, the substring
                // throws, and the outer catch drops that pair.
                OID = name.substring(name.indexOf("|")+1,name.lastIndexOf("|"));
                fmt = name.substring(name.lastIndexOf("|")+1);
    
                name = ds.getPathFromOID(OID);
                cNewDesc = new PropertyDescriptor(name,tgt);
    
                Encryption enc = new Encryption();
    
                // Failures from here on still record the key, with NonValue as its value.
                try {
                    if (cNewDesc.getValue("WireEncrypt") != null) {
                        if (idx < 0) { 
                            response = null;
                        } else {
                           response = enc.wireDecrypt(URLDecoder.decode(token.substring(idx + 1)));
                        }
                    } else {
                        if (idx < 0) { 
                            response = null;
                        } else {
                            response = URLDecoder.decode(token.substring(idx + 1));
                        }
                    }
                    if (fmt.equals("Hex") && (cNewDesc.getValue("ChoiceFmt") == null) && !response.equals("")) {            
                        valueTypeInstance = ValueFactory.getValueInstance(type,"0x"+response);
                    } else {
                        valueTypeInstance = ValueFactory.getValueInstance(type,response);
                    }
                
                } catch (Exception e) {
                    System.out.println("Exception caught in ChangeTransport.fetchValueMap: " + e.toString());
                    valueTypeInstance = new NonValue();
                }
                retMap.put(propertyKey,valueTypeInstance);
              } catch (Exception e) { }
            }
        }
        return (retMap);
    }
            
    /**
     * Writes one property and returns the completion code for its OID. The host must echo the
     * value; if the echoed value, after URL decoding and any decryption, is not exactly equal to
     * what was sent, a bare Exception is thrown. Exceptions during the exchange itself are printed
     * and not rethrown.
     */
    public static int postValue(Target tgt, String reference, Object valueObject) throws Exception {
        PropertyDescriptor cNewDesc;
        String name = null;
        String value = null;
        String OID = null;
        String fmt;
        String response;
        String returnValue = null;
        try {
            DataStore ds = DataStore.getInstance();
            OID = reference.substring(reference.indexOf("|")+1,reference.lastIndexOf("|"));
            fmt = reference.substring(reference.lastIndexOf("|")+1);
            name = ds.getPathFromOID(OID);

            cNewDesc = new PropertyDescriptor(name,tgt);

            Encryption enc = new Encryption();
    
            if (valueObject instanceof InetAddress) {
                value = ((InetAddress)valueObject).getHostAddress();
            } else {
                // Hex without ChoiceFmt: "0x1A" is sent as "1A", while "ab" has each character
                // converted to give "6162".
                if (fmt.equals("Hex") && (cNewDesc.getValue("ChoiceFmt") == null)) {
                    if (valueObject.toString().startsWith("0x") || valueObject.toString().startsWith("0X")) {
                        value = valueObject.toString().substring(2);
                    } else {
                        value = convertToHex(valueObject.toString());
                    }
                } else {
                    value = valueObject.toString();
                }
            }
    
            // The value is encrypted before URL encoding, and the echo is decrypted before the
            // comparison below.
            if (cNewDesc.getValue("WireEncrypt") != null) {
                System.out.println("SingleSetPosting:  " + reference + "=" + enc.wireEncrypt(value));
    
                response = HTTPTransport(tgt.getHostAddress(),
                                         URLEncoder.encode(reference) +"="+ URLEncoder.encode(enc.wireEncrypt(value)));
    
                // A reply without '=' leaves returnValue null, which fails the echo check.
                int idx = response.indexOf('=');
                if (idx < 0) {
                    returnValue = null;
                } else { 
                   returnValue = enc.wireDecrypt(URLDecoder.decode(response.substring(idx + 1)));
                }
            } else {
                System.out.println("SingleSetPosting:  " + reference + "=" + value);
     
                response = HTTPTransport(tgt.getHostAddress(),
                                         URLEncoder.encode(reference) +"="+ URLEncoder.encode(value));
    
                int idx = response.indexOf('=');
                if (idx < 0) {
                    returnValue = null;
                } else {
                    returnValue = URLDecoder.decode(response.substring(idx + 1));
                }
            }

            System.out.println("SingleSetResponse: " + URLDecoder.decode(response) + "\n\n");
        } catch (Exception e) { 
            System.out.println("Exception caught in ChangeTransport.postValue()");
            e.printStackTrace();
        }

        // The comparison is case-sensitive, so the host must echo hex digits in the same case they
        // were sent.
        if (!value.equals(returnValue)) {
            throw new Exception();
        }

        // The code depends only on the OID taken from the request.
        return completionStatus(OID);
    }
}
