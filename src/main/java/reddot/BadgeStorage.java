/*
 * Contract for persisting badges and reading them back by tag id.
 */
package reddot;

import com.velvatra.lib.reddot.repo.Badge;

public interface BadgeStorage {

    void save(Badge badge);

    Badge load(String tagId);
}
