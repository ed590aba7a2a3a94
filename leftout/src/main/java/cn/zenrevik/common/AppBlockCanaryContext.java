/*
 * Subclasses BlockCanaryContext without overrides, so every inherited setting applies unchanged.
 */
package cn.zenrevik.common;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {
}
