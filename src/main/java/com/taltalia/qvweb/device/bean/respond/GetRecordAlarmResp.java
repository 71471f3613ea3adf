/*
 * Declares no fields or methods, so it maps no data beyond its envelope element name.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;

@Element(name = "envelope")
public class GetRecordAlarmResp {
}
