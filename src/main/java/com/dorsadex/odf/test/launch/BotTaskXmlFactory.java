/*
 * Makes a configurable bot task unit from a bot task path.
 */
package com.dorsadex.odf.test.launch;

public interface BotTaskXmlFactory {

    BotTaskUnit fromXml(String botTaskPath);

}
