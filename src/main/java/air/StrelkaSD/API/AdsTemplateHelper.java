/*
 * Bundles helpers that keep no state. The instance answers three implemented callbacks: a
 * non-empty-string test, a factory that pairs a container's p7.d_2 set with a shared registrar,
 * and a UUID lookup. Static methods fetch templates by id and turn small 1-based codes into
 * numbers or names. Both constructors ignore their input.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.Settings.EnumOrdinals;

import com.google.android.gms.internal.ads.jk;

import java.util.Set;
import java.util.UUID;

import m6.z;

import oa.e7_2;
import oa.o8_2;

import org.json.JSONObject;

import aa.JsonHolder;

public final class AdsTemplateHelper implements x9.m_2, com.yandex.mobile.ads.exo.drm.m_2.c_2, m6.e_2 {

	public AdsTemplateHelper(int variant) {
	}

	public AdsTemplateHelper() {
	}

	/**
	 * Looks the id up in the receiver and returns what it finds; a null result throws a
	 * MISSING_TEMPLATE error that carries the id and the JSON.
	 */
	public static ka.b_2 getTemplate(ma.d_2 $this$template, String id, JSONObject json) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "json");
		ka.b_2 it = $this$template.get(id);
		if (it == null) {
			throw new ka.e_2(ka.f_2.MISSING_TEMPLATE, "Template '" + id + "' is missing!", null, new JsonHolder(json), jk.r(json), 4);
		}
		return it;
	}

	// Accepts any non-empty string.
	@Override
	public boolean c(Object value) {
		String text = (String) value;
		e7_2 defaults = o8_2.a;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
		return text.length() >= 1;
	}

	@Override
	public Object d(z container) {
		Set set = container.h(p7.d_2.class);
		p7.c_2 registrar = p7.c_2.b;
		if (registrar == null) {
			// The field is checked again under the class lock, so a registrar stored by another
			// thread while this one waited is reused rather than replaced.
			synchronized (p7.c_2.class) {
				registrar = p7.c_2.b;
				if (registrar == null) {
					registrar = new p7.c_2();
					p7.c_2.b = registrar;
				}
			}
		}
		return new p7.b_2(set, registrar);
	}

	@Override
	public com.yandex.mobile.ads.exo.drm.m_2 a(UUID uuid) {
		return com.yandex.mobile.ads.exo.drm.n.d(uuid);
	}

	public static int[] _values() {
		return EnumOrdinals.values(11);
	}

	/**
	 * Maps a 1-based index to a value: indexes 1–4 give 0–3, then 5 jumps to 7, so 4–6 are never
	 * returned; any other index throws a NullPointerException.
	 */
	public static int mapIndexToValue(int p0) {
		return switch(p0) {
			case 1 -> 0;
			case 2 -> 1;
			case 3 -> 2;
			case 4 -> 3;
			case 5 -> 7;
			case 6 -> 8;
			case 7 -> 9;
			case 8 -> 10;
			case 9 -> 11;
			case 10 -> 12;
			case 11 -> 13;
			default -> throw null;
		};
	}

	/**
	 * Codes outside the listed cases give the four-letter string "null", not a null reference;
	 * http2ErrorName below does the same.
	 */
	public static String statusName(int p0) {
		return switch(p0) {
			case 1 -> "OK";
			case 2 -> "BAD_CONFIG";
			case 3 -> "AUTH_ERROR";
			default -> "null";
		};
	}

	public static String http2ErrorName(int p0) {
		return switch(p0) {
			case 1 -> "NO_ERROR";
			case 2 -> "PROTOCOL_ERROR";
			case 3 -> "INTERNAL_ERROR";
			case 4 -> "FLOW_CONTROL_ERROR";
			case 5 -> "REFUSED_STREAM";
			case 6 -> "CANCEL";
			case 7 -> "COMPRESSION_ERROR";
			case 8 -> "CONNECT_ERROR";
			case 9 -> "ENHANCE_YOUR_CALM";
			case 10 -> "INADEQUATE_SECURITY";
			case 11 -> "HTTP_1_1_REQUIRED";
			default -> "null";
		};
	}

	public static StringBuilder newStringBuilder(String string) {
		return new StringBuilder().append(string);
	}
	public static StringBuilder buildString(String part1, int part2, String part3) {
		StringBuilder builder = new StringBuilder(part1);

		builder = builder.append(part2);

		return builder.append(part3); 
	}

	public static void throwInvalid(int p0, int p1, Class<?> className) {
		throw null;
	}

}
