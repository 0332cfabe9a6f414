/*
 * Turns the EMV TLV string in a parameter map into RuaTlvData, then adds the KSN and the encrypted
 * track.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.TLV;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.fenterio.terminal.roam.util.TlvParser;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TlvDataMapper {
    private static final Logger log = LoggerFactory.getLogger(TlvDataMapper.class);

    public RuaTlvData toRuaTlvData(Map<Parameter, Object> parameters) {
        RuaTlvData tlvData = parseEmvTlvData(parameters);
        // Values are cast to String, so a non-String entry throws ClassCastException, while a
        // missing key stores null.
        tlvData.setEncryptionKsn((String) parameters.get(Parameter.KSN));
        tlvData.setTrackAllEncrypted((String) parameters.get(Parameter.EncryptedTrack));
        
        return tlvData;
    }

    public RuaTlvData parseEmvTlvData(Map<Parameter, Object> parameters) {
    	List<TLV> detectedTags = TlvParser.parseTlv((String)parameters.get(Parameter.EMVTLVData));
    	RuaTlvData tags = new RuaTlvData();
    	
    	// A null parse result leaves an empty container rather than failing.
    	if(detectedTags != null) {
	    	Iterator<TLV> iter = detectedTags.iterator();
	    	
	    	while(iter.hasNext()) {
	    		TLV currentTag = iter.next();
	    		// Tags are copied in parse order; how a repeated tag is stored depends on
	    		// putEmvTagValue.
	    		tags.putEmvTagValue(currentTag.tag, currentTag.value);
	    	}
    	}
    	
        return tags;
    }
}
