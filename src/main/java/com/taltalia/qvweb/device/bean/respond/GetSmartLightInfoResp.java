/*
 * Binds a smart-light reply with Simple XML annotations: an envelope holds a body with an error
 * code and optional content that lists lights for a room. Parsing builds GetSmartLightInfoResp,
 * then Body and Content, then one LightInfo for each light entry, and callers read the values back
 * through the getters. Each root sets strict to false, so the parser skips any element not
 * declared here.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetSmartLightInfoResp {

    /**
     * Required, so an envelope with no body element fails to parse.
     */
    @Element
    private Body body;

    public GetSmartLightInfoResp(Body body) {
        this.body = body;
    }

    public GetSmartLightInfoResp() {

    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * No required flag, so a body without an error element fails to parse instead of
         * defaulting to 0.
         */
        @Element
        private int error;
        /**
         * Optional, so this stays null when the body carries no content element.
         */
        @Element(required = false)
        private Content content;

        public Body() {

        }

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Both are optional primitives, so a missing room or lightnum keeps the int default of 0,
         * and 0 cannot be told apart from absence.
         */
        @Element(name = "room", required = false)
        private int room;
        @Element(name = "lightnum", required = false)
        private int lightNum;
        /**
         * Inline means each lightinfo element sits directly inside content with no wrapping
         * element. The field starts as an empty list, so a parsed reply with no entries gives an
         * empty list rather than null. The three-argument constructor and setList store whatever
         * list they are given.
         */
        @ElementList(inline = true, name = "lightinfo", required = false)
        private List<LightInfo> list = new ArrayList<>();

        public Content() {
        }

        public Content(int room, int lightNum, List<LightInfo> list) {
            this.room = room;
            this.lightNum = lightNum;
            this.list = list;
        }

        public int getLightNum() {
            return lightNum;
        }

        public List<LightInfo> getList() {
            return list;
        }

        public int getRoom() {
            return room;
        }

        public void setLightNum(int lightNum) {
            this.lightNum = lightNum;
        }

        public void setList(List<LightInfo> list) {
            this.list = list;
        }

        public void setRoom(int room) {
            this.room = room;
        }
    }

    @Root(name = "lightinfo", strict = false)
    public static class LightInfo {

        @Element(name = "lightno", required = false)
        private int num;
        /**
         * Held as a long, although the constructor takes an int, which is widened on assignment.
         */
        @Element(name = "state", required = false)
        private long state;
        @Element(name = "name", required = false)
        private String name;

        public LightInfo() {
        }

        public LightInfo(int num, int state, String name) {
            this.num = num;
            this.state = state;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public long getState() {
            return state;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setState(long state) {
            this.state = state;
        }
    }
}
