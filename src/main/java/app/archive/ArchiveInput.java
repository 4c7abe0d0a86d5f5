/*
 * Holds one input in one of two forms: an archive entry with its open content stream, or a name
 * with a numeric kind. Each constructor fills only its own form's references and leaves the other
 * form's references null.
 */
package app.archive;

import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.compress.archivers.ArchiveEntry;

public class ArchiveInput {
  public final String name;
  public final int kind;

  public final InputStream stream;

  public final ArchiveEntry entry;
  public String getName() { return name; }
  public int getKind() { return kind; }
  public ArchiveEntry getEntry() { return entry; }
  public InputStream getStream() { return stream; }
  public final boolean enabled;
  public boolean getEnabled() { return enabled; }

  // Input backed by an archive entry and its content stream; kind is always 2 here.
  public ArchiveInput(final ArchiveEntry entry, final InputStream stream, boolean enabled) {
    Objects.requireNonNull(entry);
    Objects.requireNonNull(stream);
    this.entry = entry;
    this.stream = stream;
    this.kind = 2;
    this.name = null;
    this.enabled = enabled;
  }

  /**
   * Name-only form: a null name is rejected, stream and entry stay null, and enabled is always
   * true.
   */
  public ArchiveInput(final String name, final int kind) {
    Objects.requireNonNull(name);
    this.name = name;
    this.kind = kind;
    this.stream = null;
    this.entry = null;
    this.enabled = true;
  }

}
