/*
 * Maps a device's full network reply as a tree of nested Simple XML types: envelope, a body with
 * error and content, then network and base. Under base sit the ability flags, a list of LAN
 * interfaces each with an nctype pair, and a transferpolicy pair. Data only flows downward; a
 * caller reads it through a getter chain such as
 * getBody().getContent().getNetwork().getBase().getLanlist(). None of the types hold logic or
 * shared state. Apart from the outer envelope and body, which rely on implicit constructors, each
 * type declares a no-arg constructor for the library to use before it fills the fields.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The Default annotation sits only on this outer class; the nested types do not repeat it and
 * depend on their own Element annotations, whose required setting defaults to true.
 */
@Default(required = false)
@Root(name = "envelope", strict = false)
public class GetNetworkBaseResp {

    /**
     * There is no explicit constructor, so the library uses the implicit one and then sets body
     * from the parsed element.
     */
    @Element
    private Body body;

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Both body fields use plain Element and so are required: a body without content or error
         * fails to read rather than yielding null or 0.
         */
        @Element
        private GetNetworkBaseResp.Body.Content content;
        /**
         * Parsed as an int, so the element must hold a number or reading fails.
         */
        @Element
        private int error;

        public GetNetworkBaseResp.Body.Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(GetNetworkBaseResp.Body.Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        /**
         * Wraps one required network element; extra siblings are skipped because the root is not
         * strict.
         */
        @Root(name = "content", strict = false)
        public static class Content {
            @Element
            private GetNetworkBaseResp.Body.Content.Network network;

            public Content() {
            }

            public GetNetworkBaseResp.Body.Content.Network getNetwork() {
                return this.network;
            }

            public void setNetwork(GetNetworkBaseResp.Body.Content.Network network) {
                this.network = network;
            }

            @Root(name = "network", strict = false)
            public static class Network {
                /**
                 * Required: a network element without base fails to read.
                 */
                @Element
                private GetNetworkBaseResp.Body.Content.Network.Base base;

                public Network() {
                }

                public GetNetworkBaseResp.Body.Content.Network.Base getBase() {
                    return this.base;
                }

                public void setBase(GetNetworkBaseResp.Body.Content.Network.Base base) {
                    this.base = base;
                }

                /**
                 * Every field of Base is a plain Element and so required: a reply lacking any one
                 * of these thirteen children fails the whole read, while unknown children are
                 * ignored.
                 */
                @Root(name = "base", strict = false)
                public static class Base {
                    @Element
                    private GetNetworkBaseResp.Body.Content.Network.Base.Ability ability;
                    /**
                     * dns and secondarydns are kept as raw text, with no address parsing or
                     * validation.
                     */
                    @Element
                    private String dns;
                    /**
                     * Port values are read as ints; text that is not a valid integer makes the
                     * read fail, and no range check is applied here.
                     */
                    @Element
                    private int handsetport;
                    /**
                     * hsdownload and transfermode are booleans that the library parses from the
                     * element text.
                     */
                    @Element
                    private boolean hsdownload;
                    @Element
                    private int httpport;
                    @Element
                    private GetNetworkBaseResp.Body.Content.Network.Base.Lanlist lanlist;
                    /**
                     * maxusers is an int like the ports, and no bound is enforced on it here.
                     */
                    @Element
                    private int maxusers;
                    @Element
                    private int mediaport;
                    @Element
                    private int rtspport;
                    /**
                     * rtspurl is stored as the raw string from the reply, not parsed as a URL.
                     */
                    @Element
                    private String rtspurl;
                    @Element
                    private String secondarydns;
                    @Element
                    private boolean transfermode;
                    /**
                     * transferpolicy and each lan's nctype both use a pair of supported and value
                     * strings, and neither is converted to a number or boolean.
                     */
                    @Element
                    private GetNetworkBaseResp.Body.Content.Network.Base.Transferpolicy transferpolicy;

                    public Base() {
                    }

                    public GetNetworkBaseResp.Body.Content.Network.Base.Ability getAbility() {
                        return this.ability;
                    }

                    public String getDns() {
                        return this.dns;
                    }

                    public int getHandsetport() {
                        return this.handsetport;
                    }

                    public int getHttpport() {
                        return this.httpport;
                    }

                    public GetNetworkBaseResp.Body.Content.Network.Base.Lanlist getLanlist() {
                        return this.lanlist;
                    }

                    public int getMaxusers() {
                        return this.maxusers;
                    }

                    public int getMediaport() {
                        return this.mediaport;
                    }

                    public int getRtspport() {
                        return this.rtspport;
                    }

                    public String getRtspurl() {
                        return this.rtspurl;
                    }

                    public String getSecondarydns() {
                        return this.secondarydns;
                    }

                    public GetNetworkBaseResp.Body.Content.Network.Base.Transferpolicy getTransferpolicy() {
                        return this.transferpolicy;
                    }

                    public boolean isHsdownload() {
                        return this.hsdownload;
                    }

                    public boolean isTransfermode() {
                        return this.transfermode;
                    }

                    public void setAbility(GetNetworkBaseResp.Body.Content.Network.Base.Ability ability) {
                        this.ability = ability;
                    }

                    public void setDns(String dns) {
                        this.dns = dns;
                    }

                    public void setHandsetport(int handsetport) {
                        this.handsetport = handsetport;
                    }

                    public void setHsdownload(boolean hsdownload) {
                        this.hsdownload = hsdownload;
                    }

                    public void setHttpport(int httpport) {
                        this.httpport = httpport;
                    }

                    public void setLanlist(GetNetworkBaseResp.Body.Content.Network.Base.Lanlist lanlist) {
                        this.lanlist = lanlist;
                    }

                    public void setMaxusers(int maxusers) {
                        this.maxusers = maxusers;
                    }

                    public void setMediaport(int mediaport) {
                        this.mediaport = mediaport;
                    }

                    public void setRtspport(int rtspport) {
                        this.rtspport = rtspport;
                    }

                    public void setRtspurl(String rtspurl) {
                        this.rtspurl = rtspurl;
                    }

                    public void setSecondarydns(String secondarydns) {
                        this.secondarydns = secondarydns;
                    }

                    public void setTransfermode(boolean transfermode) {
                        this.transfermode = transfermode;
                    }

                    public void setTransferpolicy(GetNetworkBaseResp.Body.Content.Network.Base.Transferpolicy transferpolicy) {
                        this.transferpolicy = transferpolicy;
                    }

                    /**
                     * ability reports four int flags; the element names equal the Java field
                     * names, underscores included, since no name attribute is given.
                     */
                    @Root(name = "ability", strict = false)
                    public static class Ability {
                        @Element
                        private int support_dhcp;
                        @Element
                        private int support_innerip;
                        @Element
                        private int support_multi_eth;
                        /**
                         * valid is required like the support fields; all four are plain ints with
                         * no range check.
                         */
                        @Element
                        private int valid;

                        public Ability() {
                        }

                        public int getSupport_dhcp() {
                            return this.support_dhcp;
                        }

                        public int getSupport_innerip() {
                            return this.support_innerip;
                        }

                        public int getSupport_multi_eth() {
                            return this.support_multi_eth;
                        }

                        public int getValid() {
                            return this.valid;
                        }

                        public void setSupport_dhcp(int support_dhcp) {
                            this.support_dhcp = support_dhcp;
                        }

                        public void setSupport_innerip(int support_innerip) {
                            this.support_innerip = support_innerip;
                        }

                        public void setSupport_multi_eth(int support_multi_eth) {
                            this.support_multi_eth = support_multi_eth;
                        }

                        public void setValid(int valid) {
                            this.valid = valid;
                        }
                    }

                    /**
                     * Lanlist wraps an inline list: the lan elements sit directly inside lanlist
                     * with no extra wrapper element, and each becomes one Lan in document order.
                     */
                    @Root(name = "lanlist", strict = false)
                    public static class Lanlist {
                        /**
                         * Required by default and filled by the library during reading; with no
                         * field initializer, a Lanlist built in code with the no-arg constructor
                         * holds null until setLanList is called.
                         */
                        @ElementList(inline = true, entry = "lan")
                        private List<GetNetworkBaseResp.Body.Content.Network.Base.Lanlist.Lan> lanList;

                        public Lanlist() {
                        }

                        /**
                         * Returns the same list object held in the field, typed as a raw List
                         * whose elements are Lan instances.
                         */
                        public List getLanList() {
                            return this.lanList;
                        }

                        /**
                         * Stores the given list as is, so later changes to the caller's list show
                         * through getLanList.
                         */
                        public void setLanList(List<GetNetworkBaseResp.Body.Content.Network.Base.Lanlist.Lan> lanList) {
                            this.lanList = lanList;
                        }

                        /**
                         * One network interface: the addressing fields are text, dhcp is a boolean
                         * and nctype is a nested pair; all seven elements are required.
                         */
                        @Root(name = "lan", strict = false)
                        public static class Lan {
                            @Element
                            private boolean dhcp;
                            @Element
                            private String gateway;
                            @Element
                            private String ipaddress;
                            /**
                             * mac, ipaddress, subnetmask and gateway are kept as text exactly as
                             * received.
                             */
                            @Element
                            private String mac;
                            @Element
                            private String name;
                            @Element
                            private GetNetworkBaseResp.Body.Content.Network.Base.Lanlist.Lan.Nctype nctype;
                            @Element
                            private String subnetmask;

                            public Lan() {
                            }

                            public String getGateway() {
                                return this.gateway;
                            }

                            public String getIpaddress() {
                                return this.ipaddress;
                            }

                            public String getMac() {
                                return this.mac;
                            }

                            public String getName() {
                                return this.name;
                            }

                            public GetNetworkBaseResp.Body.Content.Network.Base.Lanlist.Lan.Nctype getNctype() {
                                return this.nctype;
                            }

                            public String getSubnetmask() {
                                return this.subnetmask;
                            }

                            public boolean isDhcp() {
                                return this.dhcp;
                            }

                            public void setDhcp(boolean dhcp) {
                                this.dhcp = dhcp;
                            }

                            public void setGateway(String gateway) {
                                this.gateway = gateway;
                            }

                            public void setIpaddress(String ipaddress) {
                                this.ipaddress = ipaddress;
                            }

                            public void setMac(String mac) {
                                this.mac = mac;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public void setNctype(GetNetworkBaseResp.Body.Content.Network.Base.Lanlist.Lan.Nctype nctype) {
                                this.nctype = nctype;
                            }

                            public void setSubnetmask(String subnetmask) {
                                this.subnetmask = subnetmask;
                            }

                            /**
                             * Nctype holds two required text children, supported and value, and
                             * leaves them uninterpreted for the caller.
                             */
                            @Root(name = "nctype", strict = false)
                            public static class Nctype {
                                @Element
                                private String supported;
                                @Element
                                private String value;

                                public Nctype() {
                                }

                                public String getSupported() {
                                    return this.supported;
                                }

                                public String getValue() {
                                    return this.value;
                                }

                                public void setSupported(String supported) {
                                    this.supported = supported;
                                }

                                public void setValue(String value) {
                                    this.value = value;
                                }
                            }
                        }
                    }

                    /**
                     * Has the same supported and value shape as Nctype but is declared separately,
                     * so either one can change without touching the other.
                     */
                    @Root(name = "transferpolicy", strict = false)
                    public static class Transferpolicy {
                        @Element
                        private String supported;
                        @Element
                        private String value;

                        public Transferpolicy() {
                        }

                        public String getSupported() {
                            return this.supported;
                        }

                        public String getValue() {
                            return this.value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }
                }
            }
        }
    }
}
