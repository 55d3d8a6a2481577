package service.etrs89.impl;

import configmanager.ConfigManager;

import java.net.MalformedURLException;
import java.util.Properties;

import org.apache.axis.AxisFault;

import service.ServiceException;
import service.etrs89.IServiceETRS89;
import service.etrs89.IServiceETRS89InputDTO;
import service.etrs89.IServiceETRS89OutputDTO;

// ####################################################################################################
public class ServiceETRS89 implements IServiceETRS89 {
   /**
    * Konstruktor.
    */
   public ServiceETRS89 () {
      super();
   }
   
   // ====================================================================================================
   public IServiceETRS89OutputDTO convert (IServiceETRS89InputDTO in) throws ServiceException {
      // Every call reads the configuration again and may change the system properties.
      return ServiceETRS89.this.callWebService(in);
   }
   
   // ====================================================================================================
   /**
    * Ruft die Operation "transform" des Webservice auf und liefert die transformierten Koordinaten.
    * @param in Eingabeparameter der Transformation
    */
   private IServiceETRS89OutputDTO callWebService (IServiceETRS89InputDTO in) throws ServiceException {
      try {
      
         //Abrufen der Endpoint- und Proxy-Einstellungen des Webservice aus der Konfiguration
         String endpoint="";
         String proxy="";
         String port="";
         // The built-in endpoint is used only when no value is configured.
         if(ConfigManager.getInstance().etrsendpoint.getValue()!=null)
            endpoint=ConfigManager.getInstance().etrsendpoint.getValue().toString();
         else
            endpoint="http://www.wms.nrw.de/axis/services/Transform";
         if(ConfigManager.getInstance().etrsproxy.getValue()!=null)
            proxy=ConfigManager.getInstance().etrsproxy.getValue().toString();
         if(ConfigManager.getInstance().etrsport.getValue()!=null)
            port=ConfigManager.getInstance().etrsport.getValue().toString();
         
         //Falls die Konfiguration einen Proxy und Port fuer den Webservice vorsieht
         //dann muessen die entsprechenden System-Properties gesetzt werden. Dabei ist wichtig, dass
         //vorherige System-Properties nicht verloren gehen:
         if(!proxy.isEmpty()&&!port.isEmpty()) {
            // Existing properties become defaults behind the new ones, so values set earlier still
            // resolve through getProperty.
            Properties props=new Properties(System.getProperties());
            props.put("http.proxySet", "true");
            props.put("http.proxyHost", proxy);
            props.put("http.proxyPort", port);
            
            // This stacks another defaults layer on top. Repeated calls nest the chain one layer
            // deeper each time.
            Properties newprops=new Properties(props);
            // Replaces the process-wide properties, which affects all HTTP connections in the JVM,
            // not only this call.
            System.setProperties(newprops);
         }
         
         //Falls kein Proxy angegeben ist so wir der bereits zu beginn gesetzte Endpoint verwendet
         
         org.apache.axis.client.Service service=new org.apache.axis.client.Service();
         org.apache.axis.client.Call call=(org.apache.axis.client.Call)service.createCall();
         // A malformed configured endpoint ends up as MalformedURLException and is wrapped below.
         call.setTargetEndpointAddress(new java.net.URL(endpoint));
         call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding");
         
         // Timeout in milliseconds: 2000 means the call fails after 2 seconds without an answer.
         call.setTimeout(2000);
         System.out.println("Timeout: "+call.getTimeout());
         // The argument order x, y, source CRS, target CRS must match the "transform" operation.
         // The result is cast to double[], so any other return type throws ClassCastException,
         // which is not wrapped.
         double rets[]=(double[])call.invoke("transform", new Object[] {new Double(in.getX()), new Double(in.getY()), in.getSourceCRS(), in.getTargetCRS()});
         // Expects at least two values, east first and north second. A shorter array throws
         // ArrayIndexOutOfBoundsException, which is not wrapped.
         return new ServiceETRS89OutputDTO(rets[0], rets[1]);
      } catch (javax.xml.rpc.ServiceException ex) {
         throw new ServiceException(ex);
      } catch (MalformedURLException ex) {
         throw new ServiceException(ex);
      } catch (AxisFault ex) {
         // Remote faults and timeouts arrive as AxisFault and are wrapped in ServiceException.
         throw new ServiceException(ex);
      }
   }
   
}
// ####################################################################################################
