/*
 * Loads country, city and district lists and prayer times from one of three web sources, chosen by
 * the notification priority setting (1, 2, or any other value). The constructor used fixes a mode
 * (0 countries, 1 cities, 2 districts, 3 prayer times), and run builds the matching URL and passes
 * it, with this loader, to a ContentLoadTask. The parse methods turn a response into name-to-id
 * entries in static maps shared by every instance, or into DayTimes rows saved through PrayerTime.
 * They then report status 4 or 3 to the listener. Both URL building and parsing read the priority
 * setting separately, so it must not change between them.
 */
package com.solvenor.application.hijri_calendar_and_converter.datafetch;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solvenor.android.library.util.MapUtils;
import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.settings.NotificationPrefs;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrayerTimeLoader extends Thread {
	static final String TAG = PrayerTimeLoader.class.getSimpleName();

	/**
	 * Turkish-locale collator handed to the three map types and to the built-in country map, so
	 * names are compared by Turkish alphabetical rules.
	 */
	private static Collator collator = Collator.getInstance(new Locale("tr",
			"TR"));
	/**
	 * The country, city and district maps are static, so every loader instance reads and replaces
	 * the same data. Each maps a name to an id, and synchronizedMap makes each single call atomic,
	 * while iterating still needs the caller to lock the map.
	 */
	private static Map countryCodes = Collections
			.synchronizedMap(new SortedEntryMap(collator));
	private static Map cityCodes = Collections
			.synchronizedMap(new SortedKeyMap(collator));
	private static Map districtCodes = Collections
			.synchronizedMap(new SortedNameMap(collator));
	String countryId;
	String cityId;
	String districtId;
	/**
	 * Overwritten by each constructor; the number of ids passed decides the final mode.
	 */
	int mode = 3;
	private Context context;
	private MessageHandler listener;

	/**
	 * Chained constructors set mode after the inner call returns, so the outermost assignment
	 * wins. This one passes through the four-argument constructor (mode 3), then back out through
	 * 2 and 1, and ends at 0. Ids that are not given become empty strings.
	 */
	public PrayerTimeLoader(final Context context) {
		this(context, "");
		this.mode = 0;
	}

	public PrayerTimeLoader(final Context context, final String countryId) {
		this(context, countryId, "");
		this.mode = 1;
	}

	public PrayerTimeLoader(final Context context, final String countryId,
			final String cityId) {
		this(context, countryId, cityId, "");
		this.mode = 2;
	}

	public PrayerTimeLoader(final Context context, final String countryId,
			final String cityId, final String districtId) {
		this.context = context;
		this.countryId = countryId;
		this.cityId = cityId;
		this.districtId = districtId;
		this.mode = 3;
	}

	/**
	 * Blocking GET that returns the whole body as a string. Any failure, from a malformed address
	 * to a read error, is logged and yields an empty string, so callers cannot tell an empty
	 * response from an error. The stream is closed in finally, and errors from closing are
	 * ignored.
	 */
	public static String fetchUrl(final String address) {
		InputStream is = null;
		String ret = "";

		final URL url;
		HttpURLConnection urlConnection;
		try {
			url = new URL(address);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			is = new BufferedInputStream(urlConnection.getInputStream());

			ret = is != null ? StringUtils.readStream(is) : "Did not work!";
		} catch (Exception e) {
			Log.d(TAG, "Exception: " + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Priority 1 needs only the district id, and priority 2 puts all three ids in the path. Any
	 * other value, 0 included, uses the query-string source with all three ids. For example,
	 * countryId 2, cityId 500 and districtId 9541 under priority 2 end in namaz_vakti/2/500/9541.
	 */
	final String buildPrayerUrl(final String countryId, final String cityId,
			final String districtId) {
		String ret;
		switch (NotificationPrefs.getNotificationPriority(context)) {
		case 1:
			ret = "https://ezanvakti.herokuapp.com/vakitler?ilce="
					+ districtId;
			break;
		case 2:
			ret = "https://diyanet-api.herokuapp.com/namaz_vakti/" + countryId
					+ "/" + cityId + "/" + districtId;
			break;
		default:
		case 0:

			ret = String
					.format("https://namazvakitleri.example/index.php?islem=getNamazVakitleri&ulke_id=%s&sehir_id=%s&ilce_id=%s&periyot=aylik",
							countryId, cityId, districtId);
			break;
		}
		return ret;
	}

	/**
	 * @return a map of the loaded country names and their ids
	 */
	public static Map getCountryCodes() {
		return countryCodes;
	}

	// status 4 reports loaded data, status 3 a failure
	void notifyStatus(final int status) {
		// Mode falls back to 0 after every parse result, so any later run on this same object
		// builds the country URL.
		mode = 0;

		// Without a listener the result is dropped silently, so setListener must be called before
		// the response is parsed.
		if (listener != null) {
			listener.handleMessage(Message.obtain(null, status));
		}
	}

	/**
	 * The country id is appended as the last part of every variant, whether as a query value or as
	 * a path segment.
	 */
	private String buildCityUrl(final String countryId) {
		String ret;
		switch (NotificationPrefs.getNotificationPriority(context)) {
		case 1:
			ret = "https://ezanvakti.herokuapp.com/sehirler?ulke=";
			break;
		case 2:
			ret = "https://diyanet-api.herokuapp.com/namaz_vakti/sehirler/";
			break;
		default:
		case 0:
			ret = "https://namazvakitleri.example/index.php?islem=getSehirList&ulke_id=";
			break;
		}
		return ret + countryId;
	}

	/**
	 * @return a map of the loaded city names and their ids
	 */
	public static Map getCityCodes() {

		return cityCodes;
	}

	/**
	 * Builds the url to fetch the district list for a city
	 * 
	 * @param cityId
	 *            the id of the city
	 * @return url that will fetch the district list for the specified city
	 */
	private String buildDistrictUrl(final String cityId) {
		String ret;
		switch (NotificationPrefs.getNotificationPriority(context)) {

		case 1:
			ret = "https://ezanvakti.herokuapp.com/ilceler?sehir=";
			break;
		case 2:
			ret = "https://diyanet-api.herokuapp.com/namaz_vakti/ilceler/";
			break;
		default:
		case 0:
			ret = "https://namazvakitleri.example/index.php?islem=getIlceList&sehir_id=";
			break;
		}
		return ret + cityId;
	}

	/**
	 * @return a map of the loaded district names and their ids
	 */
	public static Map getDistrictCodes() {

		return districtCodes;
	}

	/**
	 * Rebuilds the shared country map from the response. Priority 1 expects an array of objects
	 * with UlkeAdi and UlkeID, and priority 2 expects one object whose keys are ids and whose
	 * values are names. Any other priority ignores the response and swaps in the built-in list. A
	 * single entry with an empty name or the id -1 clears the whole map, which then reports
	 * failure.
	 */
	final void parseCountries(final String response) {
		countryCodes.clear();
		try {
			if (NotificationPrefs.getNotificationPriority(context) == 1) {
				final JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					final JSONObject jo = jsonArray.getJSONObject(i);
					String def = null;
					// A missing id field leaves key at -1, so that entry is rejected just like one
					// with a missing name.
					String key = "-1";

					if (jo.has("UlkeAdi")) {
						def = jo.getString("UlkeAdi");
					}

					if (jo.has("UlkeID")) {
						key = jo.getString("UlkeID");
					}

					if (TextUtils.isEmpty(def) || "-1".equals(key)) {
						countryCodes.clear();
						break;
					}

					countryCodes.put(def, key);
				}
			} else if (NotificationPrefs.getNotificationPriority(context) == 2) {
				JSONObject jsonObj;
				jsonObj = new JSONObject(response);
				Iterator<?> jsonIt;
				if (jsonObj != null) {
					jsonIt = jsonObj.keys();
					if (jsonIt != null) {
						while (jsonIt.hasNext()) {
							final String key = (String) jsonIt.next();

							String def;
							try {
								def = jsonObj.getString(key);

								// Turns the entity-encoded spelling of this one name into the
								// plain form, matching the spelling used in the built-in list.
								if (def.equals("T&#220;RK\u0130YE"))
									def = "TÜRKİYE";
							} catch (final JSONException e) {
								def = null;
							}

							if (TextUtils.isEmpty(def) || "-1".equals(key)) {
								countryCodes.clear();
								break;
							}

							countryCodes.put(def, key);

						}
					}
				}
			} else {
				// Replaces the map reference rather than filling it, so a caller that kept the map
				// from getCountryCodes earlier still holds the old, cleared object.
				countryCodes = defaultCountryCodes();
			}

			// Status depends only on whether any entry survived, so an empty array or object also
			// reports failure.
			if (!countryCodes.isEmpty()) {
				notifyStatus(4);
			} else {
				notifyStatus(3);
			}

		} catch (final JSONException e) {
			notifyStatus(3);
		}
	}

	private String buildCountryUrl() {

		String ret;
		switch (NotificationPrefs.getNotificationPriority(context)) {
		case 1:
			ret = "https://ezanvakti.herokuapp.com/ulkeler";
			break;
		case 2:
			ret = "https://diyanet-api.herokuapp.com/namaz_vakti/ulkeler";
			break;
		default:
		case 0:
			// With priority 0 or an unknown value there is no country URL. This marker is passed
			// on instead, and parseCountries for that priority uses the built-in list whatever the
			// response holds.
			ret = "LOCAL_CHECK";
			break;
		}
		return ret;
	}

	/**
	 * Follows the parseCountries pattern for cities, but the fallback source is also an array. Its
	 * id field is spelled SehirId, while the priority 1 source uses SehirID. JSON keys are
	 * case-sensitive, so each spelling must match its source exactly.
	 */
	final void parseCities(final String response) {
		cityCodes.clear();
		try {
			if (NotificationPrefs.getNotificationPriority(context) == 1) {
				final JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					final JSONObject jo = jsonArray.getJSONObject(i);
					String def = null;
					String key = "-1";

					if (jo.has("SehirAdi")) {
						def = jo.getString("SehirAdi");
					}

					if (jo.has("SehirID")) {
						key = jo.getString("SehirID");
					}

					if (TextUtils.isEmpty(def) || "-1".equals(key)) {
						cityCodes.clear();
						break;
					}

					cityCodes.put(def, key);
				}
			} else if (NotificationPrefs.getNotificationPriority(context) == 2) {
				JSONObject jsonObj;
				jsonObj = new JSONObject(response);
				Iterator<?> jsonIt;
				if (jsonObj != null) {
					jsonIt = jsonObj.keys();
					if (jsonIt != null) {
						while (jsonIt.hasNext()) {
							final String key = (String) jsonIt.next();
							String def = null;
							try {
								def = jsonObj.getString(key);

							} catch (final JSONException e) {

							}

							if (TextUtils.isEmpty(def) || "-1".equals(key)) {
								cityCodes.clear();
								break;
							}

							cityCodes.put(def, key);

						}
					}
				}
			} else {
				final JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					final JSONObject jo = jsonArray.getJSONObject(i);
					String def = null;
					String key = "-1";

					if (jo.has("SehirAdi")) {
						def = jo.getString("SehirAdi");
					}

					if (jo.has("SehirId")) {
						key = jo.getString("SehirId");
					}

					if (TextUtils.isEmpty(def) || "-1".equals(key)) {
						cityCodes.clear();
						break;
					}

					cityCodes.put(def, key);
				}
			}
			if (!cityCodes.isEmpty()) {
				notifyStatus(4);
			} else {
				notifyStatus(3);
			}

		} catch (final JSONException e) {
			notifyStatus(3);
		}
	}

	/**
	 * Builds the built-in list of countries and their ids.
	 * 
	 * @return a map of all the default country names and their ids
	 */
	private Map defaultCountryCodes() {
		final String response = "ABD-33|AFGANISTAN-166|ALMANYA-13|ANDORRA-17|ANGOLA-140|ANGUILLA-125|ANTIGUA VE BARBUDA-90|ARJANTIN-199|ARNAVUTLUK-25|ARUBA-153|AVUSTRALYA-59|AVUSTURYA-35|AZERBAYCAN-5|BAHAMALAR-54"
				+ "|BAHREYN-132|BANGLADES-177|BARBADOS-188|BELARUS-208|BELCIKA-11|BELIZE-182|BENIN-181|BERMUDA-51|BIRLESIK ARAP EMIRLIGI-93|BOLIVYA-83|BOSNA HERSEK-9|BOTSVANA-167|BREZILYA-146|BRUNEI-97"
				+ "|BULGARISTAN-44|BURKINA FASO-91|BURMA (MYANMAR)-154|BURUNDI-65|BUTAN-155|CAD-156|CECENISTAN-43|CEK CUMHURIYETI-16|CEZAYIR-86|CIBUTI-160|CIN-61|DANIMARKA-26|DEMOKRATIK KONGO CUMHURIYETI-180"
				+ "|DOGU TIMOR-176|DOMINIK-123|DOMINIK CUMHURIYETI-72|EKVATOR-139|EKVATOR GINESI-63|EL SALVADOR-165|ENDONEZYA-117|ERITRE-175|ERMENISTAN-104|ESTONYA-6|ETYOPYA-95|FAS-145|FIJI-197"
				+ "|FILDISI SAHILI-120|FILIPINLER-126|FILISTIN-204|FINLANDIYA-41|FRANSA-21|GABON-79|GAMBIYA-109|GANA-143|GINE-111|GRANADA-58|GRONLAND-48|GUADELOPE-171|GUAM ADASI-169|GUATEMALA-99|GUNEY AFRIKA-67"
				+ "|GUNEY KORE-128|GURCISTAN-62|GUYANA-82|HAITI-70|HINDISTAN-187|HIRVATISTAN-30|HOLLANDA-4|HOLLANDA ANTILLERI-66|HONDURAS-105|HONG KONG-113|INGILTERE-15|IRAK-124|IRAN-202|IRLANDA-32|ISPANYA-23"
				+ "|ISRAIL-205|ISVEC-12|ISVICRE-49|ITALYA-8|IZLANDA-122|JAMAIKA-119|JAPONYA-116|KAMBOCYA-161|KAMERUN-184|KANADA-52|KARADAG-34|KATAR-94|KAZAKISTAN-92|KENYA-114|KIRGIZISTAN-168|KOLOMBIYA-57"
				+ "|KOMORLAR-88|KOSOVA-18|KOSTARIKA-162|KUBA-209|KUDUS-206|KUVEYT-133|KUZEY KIBRIS-1|KUZEY KORE-142|LAOS-134|LESOTO-174|LETONYA-20|LIBERYA-73|LIBYA-203|LIECHTENSTEIN-38|LITVANYA-47|LUBNAN-42"
				+ "|LUKSEMBURG-31|MACARISTAN-7|MADAGASKAR-98|MAKAO-100|MAKEDONYA-28|MALAVI-55|MALDIVLER-103|MALEZYA-107|MALI-152|MALTA-24|MARTINIK-87|MAURITIUS ADASI-164|MAYOTTE-157|MEKSIKA-53|MIKRONEZYA-85|MISIR-189"
				+ "|MOGOLISTAN-60|MOLDAVYA-46|MONAKO-3|MONTSERRAT (U.K.)-147|MORITANYA-106|MOZAMBIK-151|NAMBIYA-196|NEPAL-76|NIJER-84|NIJERYA-127|NIKARAGUA-141|NIUE-178|NORVEC-36|ORTA AFRIKA CUMHURIYETI-80|OZBEKISTAN-131"
				+ "|PAKISTAN-77|PALAU-149|PANAMA-89|PAPUA YENI GINE-185|PARAGUAY-194|PERU-69|PITCAIRN ADASI-183|POLONYA-39|PORTEKIZ-45|PORTO RIKO-68|REUNION-112|ROMANYA-37|RUANDA-81|RUSYA-207|SAMOA-198|SENEGAL-102|SEYSEL ADALARI-138"
				+ "|SILI-200|SINGAPUR-179|SIRBISTAN-27|SLOVAKYA-14|SLOVENYA-19|SOMALI-150|SRI LANKA-74|SUDAN-129|SURINAM-172|SURIYE-191|SUUDI ARABISTAN-64|SVALBARD-163|SVAZILAND-170|TACIKISTAN-101|TANZANYA-110|TAYLAND-137|TAYVAN-108"
				+ "|TOGO-71|TONGA-130|TRINIDAT VE TOBAGO-96|TUNUS-118|TÜRKİYE-2|TURKMENISTAN-159|UGANDA-75|UKRAYNA-40|UKRAYNA-KIRIM-29|UMMAN-173|URDUN-192|URUGUAY-201|VANUATU-56|VATIKAN-10|VENEZUELA-186|VIETNAM-135|YEMEN-148"
				+ "|YENI KALEDONYA-115|YENI ZELLANDA-193|YESIL BURUN-144|YUNANISTAN-22|ZAMBIYA-158|ZIMBABVE-136";

		// Entries are separated by '|' and each splits at its last '-', so UKRAYNA-KIRIM-29
		// becomes the name UKRAYNA-KIRIM with the id 29. Keys are names, so a repeated name would
		// keep only its last id.
		final String[] values = response.split("\\|");
		// Built fresh on each call and wrapped like the static maps; the ConverterTreeMap also
		// receives this loader.
		final Map codes = Collections.synchronizedMap(new ConverterTreeMap(
				this, collator));
		String def, key;
		int offset;
		for (final String value : values) {
			// names may contain '-', the id follows the last one
			offset = value.lastIndexOf('-');
			def = value.substring(0, offset);
			key = value.substring(offset + 1);
			codes.put(def, key);
		}

		return codes;
	}

	/**
	 * District lists follow the country and city pattern, plus one extra case per source for a
	 * city without districts. That case falls back to the city's own name and id, looked up in the
	 * static cityCodes. The lookup finds a name only if parseCities filled cityCodes earlier and
	 * cityId matches one of its values; otherwise the map stays empty and failure is reported.
	 */
	final void parseDistricts(final String response) {
		districtCodes.clear();
		try {
			if (NotificationPrefs.getNotificationPriority(context) == 1) {
				final JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					final JSONObject jo = jsonArray.getJSONObject(i);
					String def = null;
					String key = "-1";

					if (jo.has("IlceAdi")) {
						def = jo.getString("IlceAdi");
					}

					if (jo.has("IlceID")) {
						key = jo.getString("IlceID");
					}

					if (TextUtils.isEmpty(def) || "-1".equals(key)) {
						districtCodes.clear();
						break;
					}

					districtCodes.put(def, key);
				}
			} else if (NotificationPrefs.getNotificationPriority(context) == 2) {
				JSONObject jsonObj;
				jsonObj = new JSONObject(response);
				if (jsonObj != null) {
					if (jsonObj.length() > 0) {
						Iterator<?> jsonIt;
						jsonIt = jsonObj.keys();
						if (jsonIt != null) {
							while (jsonIt.hasNext()) {
								final String key = (String) jsonIt.next();
								String def = null;
								try {
									def = jsonObj.getString(key);

								} catch (final JSONException e) {

								}

								if (TextUtils.isEmpty(def) || "-1".equals(key)) {
									districtCodes.clear();
									break;
								}

								districtCodes.put(def, key);

							}
						}
					} else {
						// an empty result means the city has no districts,
						// so the city itself is listed with its own id
						final String def = (String) MapUtils.getKeyByValue(cityCodes, cityId);
						if (def != null) {
							districtCodes.put(def, cityId);
						}
					}
				}
			} else {

				final JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); ++i) {
					final JSONObject jo = jsonArray.getJSONObject(i);
					String def = null;
					String key = "-1";

					if (jo.has("IlceAdi")) {
						def = jo.getString("IlceAdi");
					}

					if (jo.has("IlceId")) {
						key = jo.getString("IlceId");
					}

					// an error entry means the city has no districts,
					// so the city itself is listed with its own id
					if (jo.has("error")) {
						// The error entry overrides any id read above, so the city id is stored
						// even when IlceId was present. If no city name is found, def keeps
						// whatever IlceAdi gave, and a missing name clears the map.
						key = cityId;
						final String tempDef = (String) MapUtils.getKeyByValue(cityCodes,
								cityId);
						if (tempDef != null) {
							def = tempDef;
						}
					}

					if (TextUtils.isEmpty(def) || "-1".equals(key)) {
						districtCodes.clear();
						break;
					}

					districtCodes.put(def, key);
				}
			}

			if (!districtCodes.isEmpty()) {
				notifyStatus(4);
			} else {
				notifyStatus(3);
			}

		} catch (final JSONException e) {
			notifyStatus(3);
		}
	}

	/**
	 * Turns each array element into a DayTimes, names it selected_location and saves it at once
	 * through PrayerTime. Priority 1 objects carry extra fields (long and short dates, Hijri
	 * dates, sunrise, sunset, moon image) under capitalized keys. Priority 2 uses lowercase keys,
	 * and the fallback source uses capitalized keys with Tarih as the short date. Fields that are
	 * absent are left unset.
	 */
	final void parsePrayerTimes(final String response) {
		try {

			final JSONArray days = new JSONArray(response);

			if (days != null) {
				for (int i = 0; i < days.length(); i++) {
					final JSONObject jo = days.getJSONObject(i);
					final DayTimes dayTimes = new DayTimes();



					if (NotificationPrefs.getNotificationPriority(context) == 1) {

						if (jo.has("HicriTarihUzun")) {
							dayTimes.setHijriLong(jo
									.getString("HicriTarihUzun"));
						}
						if (jo.has("HicriTarihKisa")) {
							dayTimes.setHijriShort(jo
									.getString("HicriTarihKisa"));
						}
						if (jo.has("GunesDogus")) {
							dayTimes.setSunrise(jo.getString("GunesDogus"));
						}
						if (jo.has("GunesBatis")) {
							dayTimes.setSunset(jo.getString("GunesBatis"));
						}
						if (jo.has("AyinSekliURL")) {
							dayTimes.setMoonImage(jo.getString("AyinSekliURL"));
						}
						if (jo.has("Aksam")) {
							dayTimes.setAksam(jo.getString("Aksam"));
						}
						if (jo.has("MiladiTarihUzun")) {
							dayTimes.setDateLong(jo.getString("MiladiTarihUzun"));
						}
						if (jo.has("MiladiTarihKisa")) {
							dayTimes.setDateShort(jo.getString("MiladiTarihKisa"));
						}

						if (jo.has("Gunes")) {
							dayTimes.setGunes(jo.getString("Gunes"));
						}
						if (jo.has("Ikindi")) {
							dayTimes.setIkindi(jo.getString("Ikindi"));
						}
						if (jo.has("Imsak")) {
							dayTimes.setImsak(jo.getString("Imsak"));
						}
						if (jo.has("KibleSaati")) {
							dayTimes.setKible(jo.getString("KibleSaati"));
						}
						if (jo.has("Yatsi")) {
							dayTimes.setYatsi(jo.getString("Yatsi"));
						}
						if (jo.has("Ogle")) {
							dayTimes.setOgle(jo.getString("Ogle"));
						}

					} else if(NotificationPrefs.getNotificationPriority(context) == 2) {

						if (jo.has("aksam")) {
							dayTimes.setAksam(jo.getString("aksam"));
						}if (jo.has("tarih")) {
							dayTimes.setDateShort(jo.getString("tarih"));
						}
						if (jo.has("gunes")) {
							dayTimes.setGunes(jo.getString("gunes"));
						}
						if (jo.has("ikindi")) {
							dayTimes.setIkindi(jo.getString("ikindi"));
						}
						if (jo.has("imsak")) {
							dayTimes.setImsak(jo.getString("imsak"));
						}
						if (jo.has("kible")) {
							dayTimes.setKible(jo.getString("kible"));
						}
						if (jo.has("yatsi")) {
							dayTimes.setYatsi(jo.getString("yatsi"));
						}
						if (jo.has("ogle")) {
							dayTimes.setOgle(jo.getString("ogle"));
						}
					}else {

						if (jo.has("Aksam")) {
							dayTimes.setAksam(jo.getString("Aksam"));
						}
						if (jo.has("Tarih")) {
							dayTimes.setDateShort(jo.getString("Tarih"));
						}

						if (jo.has("Gunes")) {
							dayTimes.setGunes(jo.getString("Gunes"));
						}
						if (jo.has("Ikindi")) {
							dayTimes.setIkindi(jo.getString("Ikindi"));
						}
						if (jo.has("Imsak")) {
							dayTimes.setImsak(jo.getString("Imsak"));
						}
						if (jo.has("Kible")) {
							dayTimes.setKible(jo.getString("Kible"));
						}
						if (jo.has("Yatsi")) {
							dayTimes.setYatsi(jo.getString("Yatsi"));
						}
						if (jo.has("Ogle")) {
							dayTimes.setOgle(jo.getString("Ogle"));
						}
					}

					dayTimes.setName("selected_location");
					// Days are saved one by one, so a JSON error on a later element leaves the
					// earlier days saved while failure is reported.
					PrayerTime.save(dayTimes);

				}
				// An empty array saves nothing and still reports success.
				notifyStatus(4);
				return;
			}
		} catch (final JSONException e) {
		}

		// Reached only when parsing threw a JSONException.
		notifyStatus(3);
	}

	/**
	 * Only one listener is kept, so a second call replaces the first.
	 */
	public void setListener(final MessageHandler listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// This thread is created without a Runnable, so this call does nothing. The network work
		// is handed to ContentLoadTask.
		super.run();

		String url;

		// mode 0:list countries
		// mode 1:list cities for country
		// mode 2:list districts for city
		// mode 3:fetch prayer times for district
		switch (mode) {

		case 0:
			// download the country list
			url = buildCountryUrl();
			new ContentLoadTask(this).execute(url);
			break;
		case 1:
			url = buildCityUrl(countryId);
			new ContentLoadTask(this).execute(url);
			break;
		case 2:
			// Only cityId is used here; countryId plays no part in the district URL.
			url = buildDistrictUrl(cityId);
			new ContentLoadTask(this).execute(url);
			break;
		case 3:
			url = buildPrayerUrl(countryId, cityId, districtId);
			new ContentLoadTask(this).execute(url);

			break;

		// Any mode value outside 0 to 3 is treated like mode 3 and fetches prayer times.
		default:
			url = buildPrayerUrl(countryId, cityId, districtId);
			new ContentLoadTask(this).execute(url);
			break;
		}

	}

}
