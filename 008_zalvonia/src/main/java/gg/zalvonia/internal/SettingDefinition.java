package gg.zalvonia.internal;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Typed description of one TES3MP client setting. */
public final class SettingDefinition {
	public enum ValueType {
		BOOLEAN, INTEGER, DECIMAL, CHOICE, TEXT
	}

	public final String tab;
	public final String section;
	public final String key;
	public final String label;
	public final String description;
	public final ValueType valueType;
	public final double minimum;
	public final double maximum;
	public final Map<String, String> choices;

	SettingDefinition(String tab, String section, String key, String label, String description,
			ValueType valueType, double minimum, double maximum, Map<String, String> choices) {
		this.tab = tab;
		this.section = section;
		this.key = key;
		this.label = label;
		this.description = description;
		this.valueType = valueType;
		this.minimum = minimum;
		this.maximum = maximum;
		this.choices = Collections.unmodifiableMap(new LinkedHashMap<String, String>(choices));
	}

	public String getId() {
		return section + '\0' + key;
	}

	public String normalizeValue(String value) {
		String normalized = value.trim();
		if (normalized.indexOf('\n') >= 0 || normalized.indexOf('\r') >= 0 || normalized.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException(label + " must be on a single line.");
		}
		if (valueType == ValueType.BOOLEAN && !normalized.equals("true") && !normalized.equals("false")) {
			throw new IllegalArgumentException(label + " must be enabled or disabled.");
		}
		if (valueType == ValueType.CHOICE && !choices.containsKey(normalized)) {
			throw new IllegalArgumentException("Choose a supported value for " + label + ".");
		}
		if (valueType == ValueType.INTEGER || valueType == ValueType.DECIMAL) {
			try {
				BigDecimal parsed = new BigDecimal(normalized);
				double number = parsed.doubleValue();
				if (!Double.isFinite(number) || number < minimum || number > maximum
						|| (valueType == ValueType.INTEGER && parsed.stripTrailingZeros().scale() > 0)) {
					throw new NumberFormatException();
				}
				return parsed.stripTrailingZeros().toPlainString();
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException(label + " must be " + (valueType == ValueType.INTEGER ? "a whole number" : "a number")
					+ " from " + minimum + " to " + maximum + '.');
			}
		}
		return normalized;
	}

	public boolean valuesMatch(String leftValue, String rightValue) {
		if (Objects.equals(leftValue, rightValue)) return true;
		if (leftValue == null || rightValue == null) return false;
		if (valueType == ValueType.BOOLEAN) {
			return leftValue.trim().equalsIgnoreCase("true") == rightValue.trim().equalsIgnoreCase("true");
		}
		if (valueType == ValueType.INTEGER || valueType == ValueType.DECIMAL) {
			try {
				return new BigDecimal(leftValue.trim()).compareTo(new BigDecimal(rightValue.trim())) == 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return leftValue.trim().equals(rightValue.trim());
	}
}
