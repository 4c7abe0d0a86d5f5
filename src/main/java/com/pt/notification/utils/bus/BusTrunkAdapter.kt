/*
 * Abstract BusTrunk subclass adding nothing, inheriting the empty init(context) implementation.
 */
package com.pt.notification.utils.bus

abstract class BusTrunkAdapter :BusTrunk(){

}
