/*
 * Builds the content of a request that lists PTZ presets by id. The nesting is content, then
 * presetlist, then one preset element per id with a presetid child. A caller fills a Presetlist
 * with Preset objects and passes it to the constructor. All elements are optional, so a null list
 * or a null id is left out.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class DeletePTZPresetContent {

    @Element(name = "presetlist", required = false)
    private Presetlist presetList;

    public DeletePTZPresetContent(Presetlist presetList) {
        this.presetList = presetList;
    }

    public DeletePTZPresetContent() {
    }

    public Presetlist getPresetList() {
        return presetList;
    }

    public void setPresetList(Presetlist presetList) {
        this.presetList = presetList;
    }

    @Root(name = "presetlist",strict = false)
    public static class Presetlist {
        /**
         * Inline, so each Preset is written directly inside presetlist with no extra wrapper. It
         * starts as an empty list, so the no-arg constructor yields an empty presetlist.
         */
        @ElementList(name = "preset", inline = true,required = false)
        private List<Preset> presetsList = new ArrayList<>();

        /**
         * Keeps the caller's list itself, so later changes to that list show up in what gets
         * written.
         */
        public Presetlist(List<Preset> presetsList) {
            this.presetsList = presetsList;
        }

        public Presetlist() {
        }

        public List<Preset> getPresetsList() {
            return presetsList;
        }

        public void setPresetsList(List<Preset> presetsList) {
            this.presetsList = presetsList;
        }
    }

    @Root(name = "preset",strict = false)
    public static class Preset {
        /**
         * Kept as a string, so ids are written exactly as passed.
         */
        @Element(name = "presetid", required = false)
        private String presetId;
        public Preset() {
        }

        public String getPresetId() {
            return presetId;
        }

        public void setPresetId(String presetId) {
            this.presetId = presetId;
        }

        public Preset(String presetId) {
            this.presetId = presetId;
        }
    }
}
