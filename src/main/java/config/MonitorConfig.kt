package config

/**
 * Settings of the monitor's reporter, made with [MonitorConfigBuilder].
 */
class MonitorConfig private constructor(val enabled: Boolean) {

    class MonitorConfigBuilder {
        private var enabled = false

        fun setEnabled(enabled: Boolean): MonitorConfigBuilder = apply { this.enabled = enabled }

        fun build(): MonitorConfig = MonitorConfig(enabled)
    }
}
