package com.velvatra.imservice.model;

import java.io.Serializable;

/**
 * The "@ me" record of a group session, as the server sends it; it is stored as JSON text.
 */
public class TeamAtMsg implements Serializable {
}
