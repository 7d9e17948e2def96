/*
 * Holds a buffer size, an on/off flag and optional key and IV bytes, built through ConfigBuilder.
 * The defaults are an 8192-byte buffer, disabled, with null key and IV. The constructor reads each
 * builder field through static getters. Later builder changes leave the config's primitives alone,
 * but the byte arrays are the same objects as the builder's.
 */
package app.storage3;

public class BufferConfig {
    public int bufferSize;
    public boolean enabled;
    public byte[] key;
    public byte[] iv;

    public BufferConfig(ConfigBuilder builder) {
        this.bufferSize = ConfigBuilder.getBufferSize(builder);
        this.enabled = ConfigBuilder.getEnabled(builder);
        this.key = ConfigBuilder.getKey(builder);
        this.iv = ConfigBuilder.getIv(builder);
    }


    public static class ConfigBuilder {
        public int bufferSize = 8192;
        public boolean enabled = false;
        public byte[] key = null;
        public byte[] iv = null;


        public static int getBufferSize(ConfigBuilder builder) {
            return builder.bufferSize;
        }

        public static boolean getEnabled(ConfigBuilder builder) {
            return builder.enabled;
        }

        public static byte[] getKey(ConfigBuilder builder) {
            return builder.key;
        }

        public static byte[] getIv(ConfigBuilder builder) {
            return builder.iv;
        }

        public BufferConfig build() {
            return new BufferConfig(this);
        }
    }
}
