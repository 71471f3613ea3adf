/*
 * Builds the XML request body that sets a device's general system settings, using Simple XML
 * annotations: a content root holds system, which holds general with language, time sync, time
 * zone, date and time formats, daylight saving rules, video standard and host name. Most leaf
 * settings sit in small wrapper types that each carry one value child, so a language is written as
 * a language element with a value element inside. The constructor that takes a
 * QvDeviceGeneralSettingInfo copies that entity's getters into this tree in one pass. Along the
 * way it chooses which day fields fill the daylight saving start and end, based on the rule's
 * type.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetSystemGeneralContent {
	/**
	 * Declared without required = false, so Simple XML treats it as a required element; the info
	 * constructor leaves it null when handed null info.
	 */
	@Element
    private System system;

    public SetSystemGeneralContent(System system) {
        this.system = system;
    }

    public System getSystem() {
        return system;
    }

    public void setSystem(System system) {
        this.system = system;
    }

	/**
	 * Inside this file the name System refers to this nested class, not java.lang.System, so any
	 * use of the standard class here has to be written as java.lang.System.
	 */
	@Root(name = "system" , strict = false)
	public static class System {
		/**
		 * Optional: a null general is left out when written, giving an empty system element.
		 */
		@Element(required = false)
		private General general;
		
		public System(General general) {
			this.general = general;
		}

		public General getGeneral() {
			return general;
		}

		public void setGeneral(General general) {
			this.general = general;
		}
		
		/**
		 * Every child is optional, and reference fields that are null are left out of the written
		 * XML, so a partly filled General writes only its non-null settings.
		 */
		@Root(name = "general" , strict = false)
		public static class General {
			@Element(required = false)
			private Language language;
			/**
			 * A primitive, so it always has a value and is written even when never set, defaulting
			 * to false.
			 */
			@Element(required = false)
			private boolean autosynctime;
			@Element(required = false)
			private String timezone;
			@Element(required = false)
			private String datetime;
			@Element(required = false)
			private Datesplit datesplit;
			@Element(required = false)
			private Dateformat dateformat;
			@Element(required = false)
			private Timeformat timeformat;
			@Element(required = false)
			private Dstset dstset;
			@Element(required = false)
			private Videostandard videostandard;
			@Element(required = false)
			private String hostname;
			
			/**
			 * Arguments are assigned one to one; the info constructor below passes them in this
			 * same order, so reordering these parameters means updating that call too.
			 */
			public General(Language language, boolean autosynctime,
					String timezone, String datetime, Datesplit datesplit,
					Dateformat dateformat, Timeformat timeformat, Dstset dstset,
					Videostandard videostandard, String hostname) {

				this.language = language;
				this.autosynctime = autosynctime;
				this.timezone = timezone;
				this.datetime = datetime;
				this.datesplit = datesplit;
				this.dateformat = dateformat;
				this.timeformat = timeformat;
				this.dstset = dstset;
				this.videostandard = videostandard;
				this.hostname = hostname;
			}

			/**
			 * Leaves every reference field null and autosynctime false, for filling through the
			 * setters.
			 */
			public General() {}

			public Dateformat getDateformat() {
				return dateformat;
			}
			public Datesplit getDatesplit() {
				return datesplit;
			}
			public String getDatetime() {
				return datetime;
			}
			public Dstset getDstset() {
				return dstset;
			}
			public String getHostname() {
				return hostname;
			}
			public Language getLanguage() {
				return language;
			}
			public Timeformat getTimeformat() {
				return timeformat;
			}
			public String getTimezone() {
				return timezone;
			}
			public Videostandard getVideostandard() {
				return videostandard;
			}
			public boolean isAutosynctime() {
				return autosynctime;
			}
			public void setAutosynctime(boolean autosynctime) {
				this.autosynctime = autosynctime;
			}
			public void setDateformat(Dateformat dateformat) {
				this.dateformat = dateformat;
			}
			public void setDatesplit(Datesplit datesplit) {
				this.datesplit = datesplit;
			}
			public void setDatetime(String datetime) {
				this.datetime = datetime;
			}
			public void setDstset(Dstset dstset) {
				this.dstset = dstset;
			}
			public void setHostname(String hostname) {
				this.hostname = hostname;
			}
			public void setLanguage(Language language) {
				this.language = language;
			}
			public void setTimeformat(Timeformat timeformat) {
				this.timeformat = timeformat;
			}
			public void setTimezone(String timezone) {
				this.timezone = timezone;
			}
			public void setVideostandard(Videostandard videostandard) {
				this.videostandard = videostandard;
			}


			/**
			 * Daylight saving rule made of an on/off flag, a rule type, and the start and end
			 * points; enabled, being primitive, is always written.
			 */
			@Root(name = "dstset" , strict = false)
			public static class Dstset {
				@Element(required = false)
				private boolean enabled;
				@Element(required = false)
				private Type type; 
				@Element(required = false)
				private Start start; 
				@Element(required = false)
				private End end;
				
				public Dstset(boolean enabled, Type type, Start start, End end) {
					
					this.enabled = enabled;
					this.type = type;
					this.start = start;
					this.end = end;
				}

				public Dstset() {}

				public End getEnd() {
					return end;
				}
				public Start getStart() {
					return start;
				}
				public Type getType() {
					return type;
				}
				public boolean isEnabled() {
					return enabled;
				}
				public void setEnabled(boolean enabled) {
					this.enabled = enabled;
				}
				public void setEnd(End end) {
					this.end = end;
				}
				public void setStart(Start start) {
					this.start = start;
				}
				public void setType(Type type) {
					this.type = type;
				}


				/**
				 * Its value is the rule type copied as is from QvDeviceSummerTime; the info
				 * constructor compares it with "date" to pick which entity field goes into the day
				 * of Start and End.
				 */
				@Root(name = "type" , strict = false)
				public static class Type {
					@Element(required = false)
					private String value;
					
					public Type(String value) {
						this.value = value;
					}

					public String getValue() {
						return value;
					}

					public void setValue(String value) {
						this.value = value;
					}
				}

				/**
				 * Start of the daylight saving period, every part kept as a string and copied
				 * through unparsed; day holds either the entity's start day or its start weekday,
				 * depending on the rule type.
				 */
				@Root(name = "start" , strict = false)
				public static class Start {
					@Element(required = false)
					private String year;
					@Element(required = false)
					private String month;
					@Element(required = false)
					private String day;
					@Element(required = false)
					private String week;
					@Element(required = false)
					private String hour;
					@Element(required = false)
					private String minute;
					
					public Start(String year, String month, String day,
							String week, String hour, String minute) {
						this.year = year;
						this.month = month;
						this.day = day;
						this.week = week;
						this.hour = hour;
						this.minute = minute;
					}

				 	public Start() {}

					public String getDay() {
						return day;
					}
					public String getHour() {
						return hour;
					}
					public String getMinute() {
						return minute;
					}
					public String getMonth() {
						return month;
					}
					public String getWeek() {
						return week;
					}
					public String getYear() {
						return year;
					}
					public void setDay(String day) {
						this.day = day;
					}
					public void setHour(String hour) {
						this.hour = hour;
					}
					public void setMinute(String minute) {
						this.minute = minute;
					}
					public void setMonth(String month) {
						this.month = month;
					}
					public void setWeek(String week) {
						this.week = week;
					}
					public void setYear(String year) {
						this.year = year;
					}
				}
				/**
				 * Mirrors Start field for field for the end of the period; day is filled the same
				 * way, from the end day or the end weekday.
				 */
				@Root(name = "end" , strict = false)
				public static class End {
					@Element(required = false)
					private String year;
					@Element(required = false)
					private String month;
					@Element(required = false)
					private String day;
					@Element(required = false)
					private String week;
					@Element(required = false)
					private String hour;
					@Element(required = false)
					private String minute;
					
					public End(String year, String month, String day,
							String week, String hour, String minute) {
				
						this.year = year;
						this.month = month;
						this.day = day;
						this.week = week;
						this.hour = hour;
						this.minute = minute;
					}
					public End() {}

					public String getDay() {
						return day;
					}
					public String getHour() {
						return hour;
					}
					public String getMinute() {
						return minute;
					}
					public String getMonth() {
						return month;
					}
					public String getWeek() {
						return week;
					}
					public String getYear() {
						return year;
					}
					public void setDay(String day) {
						this.day = day;
					}
					public void setHour(String hour) {
						this.hour = hour;
					}
					public void setMinute(String minute) {
						this.minute = minute;
					}
					public void setMonth(String month) {
						this.month = month;
					}
					public void setWeek(String week) {
						this.week = week;
					}
					public void setYear(String year) {
						this.year = year;
					}
				}

			}
			/**
			 * Like the other single-value wrappers below, writes as its own element holding one
			 * value child: new Videostandard("PAL") gives
			 * <videostandard><value>PAL</value></videostandard>, and a null value leaves the
			 * element empty.
			 */
			@Root(name = "videostandard", strict = false)
			public static class Videostandard {
				@Element(required = false)
				private String value;

				public Videostandard(String value) {
					this.value = value;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

			}
			@Root(name = "timeformat", strict = false)
			public static class Timeformat {
				@Element(required = false)
				private String value;

				public Timeformat(String value) {
					this.value = value;
				}
				public String getValue() {
					return value;
				}
				public void setValue(String value) {
					this.value = value;
				}
			}
			@Root(name = "dateformat", strict = false)
			public static class Dateformat {
				@Element(required = false)
				private String value;
				
				public Dateformat(String value) {
					this.value = value;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}
			}
			@Root(name = "datesplit", strict = false)
			public static class Datesplit {
				@Element(required = false)
				private String value;

				public Datesplit(String value) {
					this.value = value;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

			}
			@Root(name = "language", strict = false)
			public static class Language {
				@Element(required = false)
				private String value;

				public Language(String value) {
					this.value = value;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

			}
		}
	}
    /**
     * Maps a settings entity onto the XML tree; with null info it returns at once and system stays
     * null. Wrappers are always created from the entity's getters, so a null getter result still
     * writes the wrapper element, just without its value child.
     */
    public SetSystemGeneralContent(QvDeviceGeneralSettingInfo info) {
        if(info == null) return;

        System.General.Language language = new System.General.Language(info.getLanguage());
        System.General.Datesplit datesplit = new System.General.Datesplit(info.getDateSplit());
        System.General.Dateformat dateformat = new System.General.Dateformat(info.getDateFormat());
        System.General.Timeformat timeformat = new System.General.Timeformat(info.getTimeFormat());

        // dstset stays null when the entity has no daylight saving data, and the dstset element is
        // then left out.
        QvDeviceSummerTime dst = info.getDst();
        System.General.Dstset dstset = null;
        if(dst != null) {
            String start_day;
            String end_day ;
            // Null-safe comparison: a "date" rule takes the plain start and end days, while any
            // other type, null included, takes the weekday values; both land in the same day
            // element. With type "date" and start day 10, start's day is 10.
            if("date".equals(dst.getType())){
                start_day = dst.getStartDay();
                end_day = dst.getEndDay();
            }else {
                start_day = dst.getStartWeekday();
                end_day = dst.getEndWeekday();
            }
            System.General.Dstset.Type type = new System.General.Dstset.Type(dst.getType());
            // Year, month, week, hour and minute are copied whatever the type; only the day slot
            // depends on it.
            System.General.Dstset.Start start = new System.General.Dstset.Start(dst.getStartYear(),dst.getStartMonth(),start_day,dst.getStartWeek(),dst.getStartHour(),dst.getStartMinute());
            System.General.Dstset.End end = new System.General.Dstset.End(dst.getEndYear(),dst.getEndMonth(),end_day,dst.getEndWeek(),dst.getEndHour(),dst.getEndMinute());
            dstset = new System.General.Dstset(dst.isEnabled(),type,start,end);
        }
        System.General.Videostandard videostandard = new System.General.Videostandard(info.getVideoStandard());
        // Arguments follow the General constructor's parameter order; the time zone, date-time and
        // host name strings are passed through without change.
        System.General general = new System.General(language,info.isAutoSyncTime(),info.getTimeZone(),info.getDateTime(),datesplit,dateformat,timeformat,dstset,videostandard,info.getHostName());
        // Only reached with non-null info, so system is set exactly when info is non-null.
        system = new System(general);
    }


}
