/*
 * Abstract string-based settings store: subclasses supply getString and setString, and every typed
 * getter and setter here converts through text. Getters ask for the raw string with a null default
 * so they can tell an absent key from a stored value. They then trim and parse it, falling back to
 * the caller's default.
 */
package cn.zenrevik.common.config.basic;

public abstract class BaseConfig {
    public abstract String getString(String section, String key, String defaultValue);

    public abstract boolean setString(String section, String key, String value);

    public int getInt(String section, String key, int defaultValue) {
        // Example: " 12 " parses to 12, while an absent key, "12a", "1.5" or a number beyond int
        // range keeps defaultValue.
        String intString = getString(section, key, null);
        int value = defaultValue;
        if (null != intString) {
        	intString = intString.trim();
            try {
                value = Integer.parseInt(intString);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * Text written by setInt, such as "7", parses as the float 7.0; unparsable text returns
     * defaultValue.
     */
    public float getFloat(String section, String key, float defaultValue) {
        String floatString = getString(section, key, null);
        float value = defaultValue;
        if (null != floatString) {
        	floatString = floatString.trim();
            try {
                value = Float.parseFloat(floatString);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * Get a long preference Value. If the Value does not exist or is not a long, defValue is returned
     */
    public long getLong(String section, String key, long defaultValue) {
        String longString = getString(section, key, null);
        long value = defaultValue;
        if (null != longString) {
        	longString = longString.trim();
            try {
                value = Long.parseLong(longString);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * if <code>value.trim()</code> equals "true" ignoring case, returns
     * <code>true</code>, else <code>false</code><br>
     * if <code>{@link #getString(String, String, String)}</code> returns
     * <code>null</code>, returns <code>defaultValue</code>
     */
    public boolean getBoolean(String section, String key, boolean defaultValue) {

        String boolString = getString(section, key, null);
        if (null != boolString) {
        	boolString = boolString.trim();
            // Any non-null text decides the result: " TRUE " gives true, while "yes" or "1" give
            // false, not defaultValue.
            return Boolean.parseBoolean(boolString);
        } else {
            return defaultValue;
        }
    }

    public boolean setLong(String section, String key, long value) {
        return setString(section, key, String.valueOf(value));
    }

    public boolean setInt(String section, String key, int value) {
        return setString(section, key, String.valueOf(value));
    }

    /**
     * String.valueOf writes 1.5f as "1.5", which getInt later rejects and replaces with its
     * default.
     */
    public boolean setFloat(String section, String key, float value) {
        return setString(section, key, String.valueOf(value));
    }

    public boolean setBoolean(String section, String key, boolean value) {
        return setString(section, key, String.valueOf(value));
    }


}
