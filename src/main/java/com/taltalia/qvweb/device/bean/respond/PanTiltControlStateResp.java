/*
 * Maps a pan-tilt state reply onto beans with Simple XML, following envelope, body, content,
 * position and then one group per axis. The body and its integer error must be present, while
 * content and position may be missing. Once a position element appears, however, pos_x and pos_y
 * and each axis's value and range become required, so a partial position makes the whole read
 * fail. Each axis keeps its position as an int and its range as unparsed text.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class PanTiltControlStateResp {
    @Element
    private Body body;

    public PanTiltControlStateResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public PanTiltControlStateResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error")
        private int error;

        @Element(required = false)
        private Content content;

        public Body() {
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

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(required = false)
        private Position position;

        public Content() {
        }

        public Position getPosition() {
            return position;
        }

        public void setPosition(Position position) {
            this.position = position;
        }

        public Content(Position position) {
            this.position = position;
        }
    }

    @Root(name = "position", strict = false)
    public static class Position {
        @Element(name = "pos_x")
        private PositionX positionX;

        @Element(name = "pos_y")
        private PositionY positionY;

        public Position() {
        }

        public PositionX getPositionX() {
            return positionX;
        }

        public PositionY getPositionY() {
            return positionY;
        }

        public void setPositionX(PositionX positionX) {
            this.positionX = positionX;
        }

        public void setPositionY(PositionY positionY) {
            this.positionY = positionY;
        }

        public Position(PositionX positionX, PositionY positionY) {
            this.positionX = positionX;
            this.positionY = positionY;
        }
    }

    @Root(name = "pos_x", strict = false)
    public static class PositionX {
        /**
         * Required int taken from the value tag; a missing or non-numeric value fails the read.
         */
        @Element
        private int value;

        /**
         * The range stays as raw text; nothing here splits it into bounds or checks value against
         * it.
         */
        @Element
        private String range;

        public PositionX() {
        }

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public PositionX(int value, String range) {
            this.value = value;
            this.range = range;
        }
    }

    /**
     * Same shape and rules as PositionX, filled from the pos_y element under position.
     */
    @Root(name = "pox_y", strict = false)
    public static class PositionY {
        @Element
        private int value;

        @Element
        private String range;

        public PositionY() {
        }

        public String getRange() {
            return range;
        }

        public int getValue() {
            return value;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Takes value before range, the same order as PositionX.
         */
        public PositionY(int value, String range) {
            this.value = value;
            this.range = range;
        }
    }
}
