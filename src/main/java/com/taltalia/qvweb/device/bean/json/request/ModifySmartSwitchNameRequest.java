/*
 * Builds a request whose content holds a list named rename, each entry giving a switchnumber, a
 * renameopt value, a roomnumber, a chnnumber and a name. The outer header and body wrap that list
 * alongside the command string, with the same nesting as the sibling requests. Every value is set
 * from outside, the classes hold no logic, and unset ints read 0.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifySmartSwitchNameRequest {

    private QvJsonHeader header;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public QvJsonHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;
        private ContentBean content;

        public String getCommand() {
            return command;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {
            /**
             * The list reference is stored directly, so later changes to the caller's list show up
             * here.
             */
            private List<RenameBean> rename;

            public List<RenameBean> getRename() {
                return rename;
            }

            public void setRename(List<RenameBean> rename) {
                this.rename = rename;
            }

            public static class RenameBean {

                /**
                 * Each entry has four int identifiers, and each defaults to 0, which looks the
                 * same as a deliberate 0 in the output.
                 */
                private int switchnumber;
                /**
                 * No range is enforced on renameopt; any int is stored.
                 */
                private int renameopt;
                private int roomnumber;
                private int chnnumber;
                /**
                 * The only string in an entry; it is kept verbatim and may be null.
                 */
                private String name;

                public int getSwitchnumber() {
                    return switchnumber;
                }

                public int getRenameopt() {
                    return renameopt;
                }

                public int getRoomnumber() {
                    return roomnumber;
                }

                public int getChnnumber() {
                    return chnnumber;
                }

                public String getName() {
                    return name;
                }

                public void setSwitchnumber(int switchnumber) {
                    this.switchnumber = switchnumber;
                }

                public void setRenameopt(int renameopt) {
                    this.renameopt = renameopt;
                }

                public void setRoomnumber(int roomnumber) {
                    this.roomnumber = roomnumber;
                }

                public void setChnnumber(int chnnumber) {
                    this.chnnumber = chnnumber;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
