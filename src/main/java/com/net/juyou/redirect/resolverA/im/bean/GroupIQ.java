/*
 * Custom Smack IQ whose payload is a flat map from child element names to text values; the
 * provider fills the map while parsing, and the same map is written back as child elements when
 * the IQ is serialized.
 */
package com.net.juyou.redirect.resolverA.im.bean;

import java.util.HashMap;

import org.jivesoftware.smack.packet.IQ;

public class GroupIQ extends IQ {

    private HashMap<String, String> map = null;

    public GroupIQ(String info) {
        super(info);
    }

    public GroupIQ(String element, String namespace) {
        super(element, namespace);
        setType(Type.get);
    }

    public void setMap(HashMap<String, String> map) {
        this.map= map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml){
        xml.rightAngleBracket();
        if(map!=null){
            for(String key:map.keySet()){
                xml.element(key,map.get(key));
            }
        }
        return xml;
    }
}
