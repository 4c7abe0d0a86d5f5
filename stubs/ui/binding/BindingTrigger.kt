package ui.binding

/**
 * Stand-in for the keyboard-panel switching library (not served): a panel that the switcher can
 * show in place of the soft keyboard.
 */
interface BindingTrigger
