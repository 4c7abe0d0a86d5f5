package app.entity;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(indices = {@Index(value = "first_name", unique = true)})
public class UniqueNameEntity {
}
