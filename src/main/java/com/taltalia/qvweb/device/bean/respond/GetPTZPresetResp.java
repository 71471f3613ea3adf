/*
 * Maps a reply listing PTZ presets: an envelope, a body with an error code and content, then a
 * presetlist whose preset entries each carry an id and a name as text. A caller reads getBody,
 * getContent and getPresetList, then iterates getPresetsList. The types hold values only;
 * Presetlist is the one that starts with a non-null empty list when built through its no-arg
 * constructor.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetPTZPresetResp {

    @Element
    private Body body;

    public GetPTZPresetResp() {
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetPTZPresetResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private GetPTZPresetResp.Content content;

        public Body(int error, GetPTZPresetResp.Content content) {
            this.error = error;
            this.content = content;
        }

        public GetPTZPresetResp.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetPTZPresetResp.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body() {
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Optional, so getPresetList returns null when the presetlist element is missing entirely,
         * before any list can be reached.
         */
        @Element(name = "presetlist", required = false)
        private GetPTZPresetResp.Presetlist presetList;

        public Content(GetPTZPresetResp.Presetlist presetList) {
            this.presetList = presetList;
        }

        public GetPTZPresetResp.Presetlist getPresetList() {
            return this.presetList;
        }

        public void setPresetList(GetPTZPresetResp.Presetlist presetList) {
            this.presetList = presetList;
        }

        public Content() {
        }
    }

    @Root(name = "presetlist", strict = false)
    public static class Presetlist {
        /**
         * Inline, so preset elements sit directly inside presetlist. The initializer gives an
         * empty list to any Presetlist built with the no-arg constructor, so code building one by
         * hand can add to it at once.
         */
        @ElementList(inline = true, name = "preset", required = false)
        private List<GetPTZPresetResp.Preset> presetsList = new ArrayList<>();

        /**
         * Replaces the initialized list with the argument as given; passing null leaves
         * getPresetsList returning null.
         */
        public Presetlist(List<GetPTZPresetResp.Preset> presetsList) {
            this.presetsList = presetsList;
        }

        public List<GetPTZPresetResp.Preset> getPresetsList() {
            return this.presetsList;
        }

        public void setPresetsList(List<GetPTZPresetResp.Preset> presetsList) {
            this.presetsList = presetsList;
        }

        public Presetlist() {
        }
    }

    @Root(name = "preset", strict = false)
    public static class Preset {
        /**
         * presetid is kept as text, so ids such as 1 and 01 stay distinct strings; both fields are
         * null when absent.
         */
        @Element(name = "presetid", required = false)
        private String presetId;
        @Element(name = "presetname", required = false)
        private String presetName;

        public Preset() {
        }

        public String getPresetId() {
            return this.presetId;
        }

        public String getPresetName() {
            return this.presetName;
        }

        public void setPresetId(String presetId) {
            this.presetId = presetId;
        }

        public void setPresetName(String presetName) {
            this.presetName = presetName;
        }

        /**
         * The arguments are id then name; both are strings, so swapping them still compiles.
         */
        public Preset(String presetId, String presetName) {
            this.presetId = presetId;
            this.presetName = presetName;
        }
    }
}
