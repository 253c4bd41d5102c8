package com.google.android.gms.b;

/**
 * Message classes for one nested structure. Envelope holds Entry items, and Entry holds Record,
 * Property and Sample lists. Record holds Value items and Sample holds two Longs. Each class
 * writes, sizes, merges, compares and hashes the same set of fields, so a field added to one of
 * those methods must be added to all five and to clear().
 */
public interface lm {
  public static final class Envelope extends im {
    public Entry[] entries;

    public Envelope() {
      clear();
    }

    /**
     * The constructor calls this, so a new Envelope starts with the shared zero-length array in
     * entries rather than null. Returns this so calls can be chained.
     */
    public Envelope clear() {
      entries = Entry.emptyArray();
      g_3 = -1;
      return this;
    }

    /**
     * Writes every non-null entry under field 1, then calls the superclass. Null slots are skipped
     * here and in b() alike, so the two stay in step.
     */
    @Override
    public void a(if_ output) throws if_.a_2 {
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Entry element = entries[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.a(output);
    }

    /**
     * Must count exactly what a() writes, with the same null checks guarding each term.
     */
    @Override
    protected int b() {
      int size = super.b();
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Entry element = entries[i];
          if (element != null) {
            size += if_.c(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Merges serialized data into this Envelope. Entries read are appended after any already
     * present, so merging twice keeps both sets. Tag 0 ends the read. Any tag not handled below
     * goes to ip.a, and a false result from it also ends the read.
     */
    public Envelope mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          // Tags are field << 3 | wire type: 10 is field 1 with wire type 2, (1 << 3) | 2.
          case 10: {
            int arrayLength = ip.b(input, 10);
            // The array grows by arrayLength on top of the current length. Old elements are copied
            // first, so existing entries stay in front and in order.
            int i = entries == null ? 0 : entries.length;
            Entry[] newArray = new Entry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(entries, 0, newArray, 0, i);
            }
            // Each element but the last is followed by input.a(), the same call the while loop
            // uses to fetch a tag. The last element is read after this loop so that the call after
            // it happens at the top of the while loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Entry();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new Entry();
            input.a(newArray[i]);
            // Assigned only after every element is read; if a read throws, entries still holds the
            // old array.
            entries = newArray;
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Delegates to mergeFrom, so both entry points share one set of merge rules.
     */
    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    /**
     * Only entries is compared, through ik.a.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Envelope)) {
        return false;
      }
      Envelope other = (Envelope) o;
      return ik.a(entries, other.entries);
    }

    @Override
    public int hashCode() {
      // 527 is 17 * 31: the seed 17 is taken through one multiply step, then the class name's hash
      // is added. Each field then folds in with * 31.
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + ik.a(entries);
      return hash;
    }
  }

  /**
   * Most fields are optional scalars that stay null when absent. Three are repeated message fields
   * that default to shared empty arrays.
   */
  public static final class Entry extends im {
    /**
     * Holds the one zero-length array returned by emptyArray(). It is volatile so the
     * double-checked creation below is seen by other threads once set.
     */
    private static volatile Entry[] cache;
    public Integer version;
    public Record[] records;
    public Property[] properties;
    public Long timestamp;
    public Long elapsed;
    public Long duration;
    public Long seq;
    public Long flags;
    public String name;
    public String tagName;
    public String label;
    public String source;
    public Integer level;
    public String message;
    public String detail;
    public String category;
    public Long start;
    public Long end;
    public String text;
    public Boolean enabled;
    public String extra;
    public Long total;
    public Integer code;
    public String host;
    public String path;
    public Boolean debug;
    public Sample[] samples;
    public String region;
    public Integer width;
    public Integer height;
    public Integer depth;
    public String title;

    public Entry() {
      clear();
    }

    /**
     * Creates the zero-length array on first use, then returns the same instance every time.
     * Sharing it is harmless because a zero-length array has no slots to change.
     */
    public static Entry[] emptyArray() {
      if (cache == null) {
        synchronized (ik.c) {
          if (cache == null) {
            cache = new Entry[0];
          }
        }
      }
      return cache;
    }

    /**
     * Scalars become null (absent) and repeated fields become the shared empty arrays, so a
     * cleared Entry writes no fields of its own.
     */
    public Entry clear() {
      version = null;
      records = Record.emptyArray();
      properties = Property.emptyArray();
      timestamp = null;
      elapsed = null;
      duration = null;
      seq = null;
      flags = null;
      name = null;
      tagName = null;
      label = null;
      source = null;
      level = null;
      message = null;
      detail = null;
      category = null;
      start = null;
      end = null;
      text = null;
      enabled = null;
      extra = null;
      total = null;
      code = null;
      host = null;
      path = null;
      debug = null;
      samples = Sample.emptyArray();
      region = null;
      width = null;
      height = null;
      depth = null;
      title = null;
      g_3 = -1;
      return this;
    }

    /**
     * Fields are written in ascending field number, not declaration order, so seq (26) comes after
     * path (25). b() must cover exactly the same fields.
     */
    @Override
    public void a(if_ output) throws if_.a_2 {
      if (version != null) {
        output.a(1, version.intValue());
      }
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record element = records[i];
          if (element != null) {
            output.a(2, element);
          }
        }
      }
      if (properties != null && properties.length > 0) {
        for (int i = 0; i < properties.length; i++) {
          Property element = properties[i];
          if (element != null) {
            output.a(3, element);
          }
        }
      }
      if (timestamp != null) {
        output.b(4, timestamp.longValue());
      }
      if (elapsed != null) {
        output.b(5, elapsed.longValue());
      }
      if (duration != null) {
        output.b(6, duration.longValue());
      }
      if (flags != null) {
        output.b(7, flags.longValue());
      }
      if (name != null) {
        output.a(8, name);
      }
      if (tagName != null) {
        output.a(9, tagName);
      }
      if (label != null) {
        output.a(10, label);
      }
      if (source != null) {
        output.a(11, source);
      }
      if (level != null) {
        output.a(12, level.intValue());
      }
      if (message != null) {
        output.a(13, message);
      }
      if (detail != null) {
        output.a(14, detail);
      }
      // Field 16 is the first whose tag, (16 << 3) | 2 = 130, exceeds 127, so its tag takes two
      // bytes instead of one.
      if (category != null) {
        output.a(16, category);
      }
      if (start != null) {
        output.b(17, start.longValue());
      }
      if (end != null) {
        output.b(18, end.longValue());
      }
      if (text != null) {
        output.a(19, text);
      }
      if (enabled != null) {
        output.a(20, enabled.booleanValue());
      }
      if (extra != null) {
        output.a(21, extra);
      }
      if (total != null) {
        output.b(22, total.longValue());
      }
      if (code != null) {
        output.a(23, code.intValue());
      }
      if (host != null) {
        output.a(24, host);
      }
      if (path != null) {
        output.a(25, path);
      }
      if (seq != null) {
        output.b(26, seq.longValue());
      }
      if (debug != null) {
        output.a(28, debug.booleanValue());
      }
      if (samples != null && samples.length > 0) {
        for (int i = 0; i < samples.length; i++) {
          Sample element = samples[i];
          if (element != null) {
            output.a(29, element);
          }
        }
      }
      if (region != null) {
        output.a(30, region);
      }
      if (width != null) {
        output.a(31, width.intValue());
      }
      if (height != null) {
        output.a(32, height.intValue());
      }
      if (depth != null) {
        output.a(33, depth.intValue());
      }
      if (title != null) {
        output.a(34, title);
      }
      super.a(output);
    }

    /**
     * Needs one term per field that a() writes, using the size helper that matches the write call
     * for that type. If a term is missing or extra, the computed length disagrees with the bytes
     * written.
     */
    @Override
    protected int b() {
      int size = super.b();
      if (version != null) {
        size += if_.b(1, version.intValue());
      }
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record element = records[i];
          if (element != null) {
            size += if_.c(2, element);
          }
        }
      }
      if (properties != null && properties.length > 0) {
        for (int i = 0; i < properties.length; i++) {
          Property element = properties[i];
          if (element != null) {
            size += if_.c(3, element);
          }
        }
      }
      if (timestamp != null) {
        size += if_.d(4, timestamp.longValue());
      }
      if (elapsed != null) {
        size += if_.d(5, elapsed.longValue());
      }
      if (duration != null) {
        size += if_.d(6, duration.longValue());
      }
      if (flags != null) {
        size += if_.d(7, flags.longValue());
      }
      if (name != null) {
        size += if_.b(8, name);
      }
      if (tagName != null) {
        size += if_.b(9, tagName);
      }
      if (label != null) {
        size += if_.b(10, label);
      }
      if (source != null) {
        size += if_.b(11, source);
      }
      if (level != null) {
        size += if_.b(12, level.intValue());
      }
      if (message != null) {
        size += if_.b(13, message);
      }
      if (detail != null) {
        size += if_.b(14, detail);
      }
      if (category != null) {
        size += if_.b(16, category);
      }
      if (start != null) {
        size += if_.d(17, start.longValue());
      }
      if (end != null) {
        size += if_.d(18, end.longValue());
      }
      if (text != null) {
        size += if_.b(19, text);
      }
      if (enabled != null) {
        size += if_.b(20, enabled.booleanValue());
      }
      if (extra != null) {
        size += if_.b(21, extra);
      }
      if (total != null) {
        size += if_.d(22, total.longValue());
      }
      if (code != null) {
        size += if_.b(23, code.intValue());
      }
      if (host != null) {
        size += if_.b(24, host);
      }
      if (path != null) {
        size += if_.b(25, path);
      }
      if (seq != null) {
        size += if_.d(26, seq.longValue());
      }
      if (debug != null) {
        size += if_.b(28, debug.booleanValue());
      }
      if (samples != null && samples.length > 0) {
        for (int i = 0; i < samples.length; i++) {
          Sample element = samples[i];
          if (element != null) {
            size += if_.c(29, element);
          }
        }
      }
      if (region != null) {
        size += if_.b(30, region);
      }
      if (width != null) {
        size += if_.b(31, width.intValue());
      }
      if (height != null) {
        size += if_.b(32, height.intValue());
      }
      if (depth != null) {
        size += if_.b(33, depth.intValue());
      }
      if (title != null) {
        size += if_.b(34, title);
      }
      return size;
    }

    /**
     * Scalar fields keep the last value read for their tag. Repeated fields append, as in
     * Envelope.mergeFrom.
     */
    public Entry mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          // 8 is field 1 as a varint, (1 << 3) | 0; 18 below is field 2, length-delimited.
          case 8: {
            version = input.g();
            break;
          }
          case 18: {
            int arrayLength = ip.b(input, 18);
            int i = records == null ? 0 : records.length;
            Record[] newArray = new Record[i + arrayLength];
            if (i != 0) {
              System.arraycopy(records, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Record();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new Record();
            input.a(newArray[i]);
            records = newArray;
            break;
          }
          case 26: {
            int arrayLength = ip.b(input, 26);
            int i = properties == null ? 0 : properties.length;
            Property[] newArray = new Property[i + arrayLength];
            if (i != 0) {
              System.arraycopy(properties, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Property();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new Property();
            input.a(newArray[i]);
            properties = newArray;
            break;
          }
          case 32: {
            timestamp = input.f();
            break;
          }
          case 40: {
            elapsed = input.f();
            break;
          }
          case 48: {
            duration = input.f();
            break;
          }
          case 56: {
            flags = input.f();
            break;
          }
          case 66: {
            name = input.j();
            break;
          }
          case 74: {
            tagName = input.j();
            break;
          }
          case 82: {
            label = input.j();
            break;
          }
          case 90: {
            source = input.j();
            break;
          }
          case 96: {
            level = input.g();
            break;
          }
          case 106: {
            message = input.j();
            break;
          }
          case 114: {
            detail = input.j();
            break;
          }
          // 130 is field 16, length-delimited (see the two-byte tag note in a()).
          case 130: {
            category = input.j();
            break;
          }
          case 136: {
            start = input.f();
            break;
          }
          case 144: {
            end = input.f();
            break;
          }
          case 154: {
            text = input.j();
            break;
          }
          case 160: {
            enabled = input.i();
            break;
          }
          case 170: {
            extra = input.j();
            break;
          }
          case 176: {
            total = input.f();
            break;
          }
          case 184: {
            code = input.g();
            break;
          }
          case 194: {
            host = input.j();
            break;
          }
          case 202: {
            path = input.j();
            break;
          }
          // seq is field 26, (26 << 3) | 0 = 208, so it is read here, out of declaration order.
          case 208: {
            seq = input.f();
            break;
          }
          // 224 is field 28. Field 27 has no case, so its tags go to the default branch, as do
          // field 15's.
          case 224: {
            debug = input.i();
            break;
          }
          case 234: {
            int arrayLength = ip.b(input, 234);
            int i = samples == null ? 0 : samples.length;
            Sample[] newArray = new Sample[i + arrayLength];
            if (i != 0) {
              System.arraycopy(samples, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Sample();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new Sample();
            input.a(newArray[i]);
            samples = newArray;
            break;
          }
          case 242: {
            region = input.j();
            break;
          }
          case 248: {
            width = input.g();
            break;
          }
          case 256: {
            height = input.g();
            break;
          }
          case 264: {
            depth = input.g();
            break;
          }
          case 274: {
            title = input.j();
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    /**
     * A null field never equals a set one, so an unset field differs from one set to a default
     * value.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Entry)) {
        return false;
      }
      Entry other = (Entry) o;
      if (version == null) {
        if (other.version != null) {
          return false;
        }
      } else if (!version.equals(other.version)) {
        return false;
      }
      if (!ik.a(records, other.records)) {
        return false;
      }
      if (!ik.a(properties, other.properties)) {
        return false;
      }
      if (timestamp == null) {
        if (other.timestamp != null) {
          return false;
        }
      } else if (!timestamp.equals(other.timestamp)) {
        return false;
      }
      if (elapsed == null) {
        if (other.elapsed != null) {
          return false;
        }
      } else if (!elapsed.equals(other.elapsed)) {
        return false;
      }
      if (duration == null) {
        if (other.duration != null) {
          return false;
        }
      } else if (!duration.equals(other.duration)) {
        return false;
      }
      if (seq == null) {
        if (other.seq != null) {
          return false;
        }
      } else if (!seq.equals(other.seq)) {
        return false;
      }
      if (flags == null) {
        if (other.flags != null) {
          return false;
        }
      } else if (!flags.equals(other.flags)) {
        return false;
      }
      if (name == null) {
        if (other.name != null) {
          return false;
        }
      } else if (!name.equals(other.name)) {
        return false;
      }
      if (tagName == null) {
        if (other.tagName != null) {
          return false;
        }
      } else if (!tagName.equals(other.tagName)) {
        return false;
      }
      if (label == null) {
        if (other.label != null) {
          return false;
        }
      } else if (!label.equals(other.label)) {
        return false;
      }
      if (source == null) {
        if (other.source != null) {
          return false;
        }
      } else if (!source.equals(other.source)) {
        return false;
      }
      if (level == null) {
        if (other.level != null) {
          return false;
        }
      } else if (!level.equals(other.level)) {
        return false;
      }
      if (message == null) {
        if (other.message != null) {
          return false;
        }
      } else if (!message.equals(other.message)) {
        return false;
      }
      if (detail == null) {
        if (other.detail != null) {
          return false;
        }
      } else if (!detail.equals(other.detail)) {
        return false;
      }
      if (category == null) {
        if (other.category != null) {
          return false;
        }
      } else if (!category.equals(other.category)) {
        return false;
      }
      if (start == null) {
        if (other.start != null) {
          return false;
        }
      } else if (!start.equals(other.start)) {
        return false;
      }
      if (end == null) {
        if (other.end != null) {
          return false;
        }
      } else if (!end.equals(other.end)) {
        return false;
      }
      if (text == null) {
        if (other.text != null) {
          return false;
        }
      } else if (!text.equals(other.text)) {
        return false;
      }
      if (enabled == null) {
        if (other.enabled != null) {
          return false;
        }
      } else if (!enabled.equals(other.enabled)) {
        return false;
      }
      if (extra == null) {
        if (other.extra != null) {
          return false;
        }
      } else if (!extra.equals(other.extra)) {
        return false;
      }
      if (total == null) {
        if (other.total != null) {
          return false;
        }
      } else if (!total.equals(other.total)) {
        return false;
      }
      if (code == null) {
        if (other.code != null) {
          return false;
        }
      } else if (!code.equals(other.code)) {
        return false;
      }
      if (host == null) {
        if (other.host != null) {
          return false;
        }
      } else if (!host.equals(other.host)) {
        return false;
      }
      if (path == null) {
        if (other.path != null) {
          return false;
        }
      } else if (!path.equals(other.path)) {
        return false;
      }
      if (debug == null) {
        if (other.debug != null) {
          return false;
        }
      } else if (!debug.equals(other.debug)) {
        return false;
      }
      if (!ik.a(samples, other.samples)) {
        return false;
      }
      if (region == null) {
        if (other.region != null) {
          return false;
        }
      } else if (!region.equals(other.region)) {
        return false;
      }
      if (width == null) {
        if (other.width != null) {
          return false;
        }
      } else if (!width.equals(other.width)) {
        return false;
      }
      if (height == null) {
        if (other.height != null) {
          return false;
        }
      } else if (!height.equals(other.height)) {
        return false;
      }
      if (depth == null) {
        if (other.depth != null) {
          return false;
        }
      } else if (!depth.equals(other.depth)) {
        return false;
      }
      if (title == null) {
        if (other.title != null) {
          return false;
        }
      } else if (!title.equals(other.title)) {
        return false;
      }
      return true;
    }

    /**
     * Hashes the same fields that equals compares, so the two lists must change together.
     */
    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (version == null ? 0 : version.hashCode());
      hash = hash * 31 + ik.a(records);
      hash = hash * 31 + ik.a(properties);
      hash = hash * 31 + (timestamp == null ? 0 : timestamp.hashCode());
      hash = hash * 31 + (elapsed == null ? 0 : elapsed.hashCode());
      hash = hash * 31 + (duration == null ? 0 : duration.hashCode());
      hash = hash * 31 + (seq == null ? 0 : seq.hashCode());
      hash = hash * 31 + (flags == null ? 0 : flags.hashCode());
      hash = hash * 31 + (name == null ? 0 : name.hashCode());
      hash = hash * 31 + (tagName == null ? 0 : tagName.hashCode());
      hash = hash * 31 + (label == null ? 0 : label.hashCode());
      hash = hash * 31 + (source == null ? 0 : source.hashCode());
      hash = hash * 31 + (level == null ? 0 : level.hashCode());
      hash = hash * 31 + (message == null ? 0 : message.hashCode());
      hash = hash * 31 + (detail == null ? 0 : detail.hashCode());
      hash = hash * 31 + (category == null ? 0 : category.hashCode());
      hash = hash * 31 + (start == null ? 0 : start.hashCode());
      hash = hash * 31 + (end == null ? 0 : end.hashCode());
      hash = hash * 31 + (text == null ? 0 : text.hashCode());
      hash = hash * 31 + (enabled == null ? 0 : enabled.hashCode());
      hash = hash * 31 + (extra == null ? 0 : extra.hashCode());
      hash = hash * 31 + (total == null ? 0 : total.hashCode());
      hash = hash * 31 + (code == null ? 0 : code.hashCode());
      hash = hash * 31 + (host == null ? 0 : host.hashCode());
      hash = hash * 31 + (path == null ? 0 : path.hashCode());
      hash = hash * 31 + (debug == null ? 0 : debug.hashCode());
      hash = hash * 31 + ik.a(samples);
      hash = hash * 31 + (region == null ? 0 : region.hashCode());
      hash = hash * 31 + (width == null ? 0 : width.hashCode());
      hash = hash * 31 + (height == null ? 0 : height.hashCode());
      hash = hash * 31 + (depth == null ? 0 : depth.hashCode());
      hash = hash * 31 + (title == null ? 0 : title.hashCode());
      return hash;
    }
  }

  /**
   * The Value list is field 1, followed by name, start, end and limit as fields 2 to 5.
   */
  public static final class Record extends im {
    private static volatile Record[] cache;
    public Value[] values;
    public String name;
    public Long start;
    public Long end;
    public Integer limit;

    public Record() {
      clear();
    }

    public static Record[] emptyArray() {
      if (cache == null) {
        synchronized (ik.c) {
          if (cache == null) {
            cache = new Record[0];
          }
        }
      }
      return cache;
    }

    public Record clear() {
      values = Value.emptyArray();
      name = null;
      start = null;
      end = null;
      limit = null;
      g_3 = -1;
      return this;
    }

    @Override
    public void a(if_ output) throws if_.a_2 {
      if (values != null && values.length > 0) {
        for (int i = 0; i < values.length; i++) {
          Value element = values[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      if (name != null) {
        output.a(2, name);
      }
      if (start != null) {
        output.b(3, start.longValue());
      }
      if (end != null) {
        output.b(4, end.longValue());
      }
      if (limit != null) {
        output.a(5, limit.intValue());
      }
      super.a(output);
    }

    @Override
    protected int b() {
      int size = super.b();
      if (values != null && values.length > 0) {
        for (int i = 0; i < values.length; i++) {
          Value element = values[i];
          if (element != null) {
            size += if_.c(1, element);
          }
        }
      }
      if (name != null) {
        size += if_.b(2, name);
      }
      if (start != null) {
        size += if_.d(3, start.longValue());
      }
      if (end != null) {
        size += if_.d(4, end.longValue());
      }
      if (limit != null) {
        size += if_.b(5, limit.intValue());
      }
      return size;
    }

    /**
     * Same merge rules as Entry: values are appended and scalars overwritten.
     */
    public Record mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = ip.b(input, 10);
            int i = values == null ? 0 : values.length;
            Value[] newArray = new Value[i + arrayLength];
            if (i != 0) {
              System.arraycopy(values, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Value();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new Value();
            input.a(newArray[i]);
            values = newArray;
            break;
          }
          case 18: {
            name = input.j();
            break;
          }
          case 24: {
            start = input.f();
            break;
          }
          case 32: {
            end = input.f();
            break;
          }
          case 40: {
            limit = input.g();
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Record)) {
        return false;
      }
      Record other = (Record) o;
      if (!ik.a(values, other.values)) {
        return false;
      }
      if (name == null) {
        if (other.name != null) {
          return false;
        }
      } else if (!name.equals(other.name)) {
        return false;
      }
      if (start == null) {
        if (other.start != null) {
          return false;
        }
      } else if (!start.equals(other.start)) {
        return false;
      }
      if (end == null) {
        if (other.end != null) {
          return false;
        }
      } else if (!end.equals(other.end)) {
        return false;
      }
      if (limit == null) {
        if (other.limit != null) {
          return false;
        }
      } else if (!limit.equals(other.limit)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + ik.a(values);
      hash = hash * 31 + (name == null ? 0 : name.hashCode());
      hash = hash * 31 + (start == null ? 0 : start.hashCode());
      hash = hash * 31 + (end == null ? 0 : end.hashCode());
      hash = hash * 31 + (limit == null ? 0 : limit.hashCode());
      return hash;
    }
  }

  /**
   * A key plus optional text, number, ratio and real; nothing stops more than one of them being
   * set.
   */
  public static final class Value extends im {
    private static volatile Value[] cache;
    public String key;
    public String text;
    public Long number;
    public Float ratio;
    public Double real;

    public Value() {
      clear();
    }

    public static Value[] emptyArray() {
      if (cache == null) {
        synchronized (ik.c) {
          if (cache == null) {
            cache = new Value[0];
          }
        }
      }
      return cache;
    }

    public Value clear() {
      key = null;
      text = null;
      number = null;
      ratio = null;
      real = null;
      g_3 = -1;
      return this;
    }

    @Override
    public void a(if_ output) throws if_.a_2 {
      if (key != null) {
        output.a(1, key);
      }
      if (text != null) {
        output.a(2, text);
      }
      if (number != null) {
        output.b(3, number.longValue());
      }
      if (ratio != null) {
        output.a(4, ratio.floatValue());
      }
      if (real != null) {
        output.a(5, real.doubleValue());
      }
      super.a(output);
    }

    @Override
    protected int b() {
      int size = super.b();
      if (key != null) {
        size += if_.b(1, key);
      }
      if (text != null) {
        size += if_.b(2, text);
      }
      if (number != null) {
        size += if_.d(3, number.longValue());
      }
      if (ratio != null) {
        size += if_.b(4, ratio.floatValue());
      }
      if (real != null) {
        size += if_.b(5, real.doubleValue());
      }
      return size;
    }

    public Value mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            key = input.j();
            break;
          }
          case 18: {
            text = input.j();
            break;
          }
          case 24: {
            number = input.f();
            break;
          }
          // 37 is field 4 with wire type 5, (4 << 3) | 5, for the float. 41 below is field 5 with
          // wire type 1, (5 << 3) | 1, for the double.
          case 37: {
            ratio = input.d();
            break;
          }
          case 41: {
            real = input.c();
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Value)) {
        return false;
      }
      Value other = (Value) o;
      if (key == null) {
        if (other.key != null) {
          return false;
        }
      } else if (!key.equals(other.key)) {
        return false;
      }
      if (text == null) {
        if (other.text != null) {
          return false;
        }
      } else if (!text.equals(other.text)) {
        return false;
      }
      if (number == null) {
        if (other.number != null) {
          return false;
        }
      } else if (!number.equals(other.number)) {
        return false;
      }
      if (ratio == null) {
        if (other.ratio != null) {
          return false;
        }
      } else if (!ratio.equals(other.ratio)) {
        return false;
      }
      if (real == null) {
        if (other.real != null) {
          return false;
        }
      } else if (!real.equals(other.real)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (key == null ? 0 : key.hashCode());
      hash = hash * 31 + (text == null ? 0 : text.hashCode());
      hash = hash * 31 + (number == null ? 0 : number.hashCode());
      hash = hash * 31 + (ratio == null ? 0 : ratio.hashCode());
      hash = hash * 31 + (real == null ? 0 : real.hashCode());
      return hash;
    }
  }

  /**
   * Same layout as Value with an id in front, so key through real each sit one field number
   * higher.
   */
  public static final class Property extends im {
    private static volatile Property[] cache;
    public Long id;
    public String key;
    public String text;
    public Long amount;
    public Float ratio;
    public Double real;

    public Property() {
      clear();
    }

    public static Property[] emptyArray() {
      if (cache == null) {
        synchronized (ik.c) {
          if (cache == null) {
            cache = new Property[0];
          }
        }
      }
      return cache;
    }

    public Property clear() {
      id = null;
      key = null;
      text = null;
      amount = null;
      ratio = null;
      real = null;
      g_3 = -1;
      return this;
    }

    @Override
    public void a(if_ output) throws if_.a_2 {
      if (id != null) {
        output.b(1, id.longValue());
      }
      if (key != null) {
        output.a(2, key);
      }
      if (text != null) {
        output.a(3, text);
      }
      if (amount != null) {
        output.b(4, amount.longValue());
      }
      if (ratio != null) {
        output.a(5, ratio.floatValue());
      }
      if (real != null) {
        output.a(6, real.doubleValue());
      }
      super.a(output);
    }

    @Override
    protected int b() {
      int size = super.b();
      if (id != null) {
        size += if_.d(1, id.longValue());
      }
      if (key != null) {
        size += if_.b(2, key);
      }
      if (text != null) {
        size += if_.b(3, text);
      }
      if (amount != null) {
        size += if_.d(4, amount.longValue());
      }
      if (ratio != null) {
        size += if_.b(5, ratio.floatValue());
      }
      if (real != null) {
        size += if_.b(6, real.doubleValue());
      }
      return size;
    }

    public Property mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            id = input.f();
            break;
          }
          case 18: {
            key = input.j();
            break;
          }
          case 26: {
            text = input.j();
            break;
          }
          case 32: {
            amount = input.f();
            break;
          }
          // 45 is (5 << 3) | 5 and 49 is (6 << 3) | 1: the float and double tags, shifted by one
          // field number from Value.
          case 45: {
            ratio = input.d();
            break;
          }
          case 49: {
            real = input.c();
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Property)) {
        return false;
      }
      Property other = (Property) o;
      if (id == null) {
        if (other.id != null) {
          return false;
        }
      } else if (!id.equals(other.id)) {
        return false;
      }
      if (key == null) {
        if (other.key != null) {
          return false;
        }
      } else if (!key.equals(other.key)) {
        return false;
      }
      if (text == null) {
        if (other.text != null) {
          return false;
        }
      } else if (!text.equals(other.text)) {
        return false;
      }
      if (amount == null) {
        if (other.amount != null) {
          return false;
        }
      } else if (!amount.equals(other.amount)) {
        return false;
      }
      if (ratio == null) {
        if (other.ratio != null) {
          return false;
        }
      } else if (!ratio.equals(other.ratio)) {
        return false;
      }
      if (real == null) {
        if (other.real != null) {
          return false;
        }
      } else if (!real.equals(other.real)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (id == null ? 0 : id.hashCode());
      hash = hash * 31 + (key == null ? 0 : key.hashCode());
      hash = hash * 31 + (text == null ? 0 : text.hashCode());
      hash = hash * 31 + (amount == null ? 0 : amount.hashCode());
      hash = hash * 31 + (ratio == null ? 0 : ratio.hashCode());
      hash = hash * 31 + (real == null ? 0 : real.hashCode());
      return hash;
    }
  }

  /**
   * Holds an index, a flag, and two nested Longs messages that stay null until read or set.
   */
  public static final class Sample extends im {
    private static volatile Sample[] cache;
    public Integer index;
    public Longs first;
    public Longs second;
    public Boolean flag;

    public Sample() {
      clear();
    }

    public static Sample[] emptyArray() {
      if (cache == null) {
        synchronized (ik.c) {
          if (cache == null) {
            cache = new Sample[0];
          }
        }
      }
      return cache;
    }

    public Sample clear() {
      index = null;
      first = null;
      second = null;
      flag = null;
      g_3 = -1;
      return this;
    }

    @Override
    public void a(if_ output) throws if_.a_2 {
      if (index != null) {
        output.a(1, index.intValue());
      }
      if (first != null) {
        output.a(2, first);
      }
      if (second != null) {
        output.a(3, second);
      }
      if (flag != null) {
        output.a(4, flag.booleanValue());
      }
      super.a(output);
    }

    @Override
    protected int b() {
      int size = super.b();
      if (index != null) {
        size += if_.b(1, index.intValue());
      }
      if (first != null) {
        size += if_.c(2, first);
      }
      if (second != null) {
        size += if_.c(3, second);
      }
      if (flag != null) {
        size += if_.b(4, flag.booleanValue());
      }
      return size;
    }

    public Sample mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            index = input.g();
            break;
          }
          // A repeated occurrence merges into the existing Longs instead of replacing it, so its
          // arrays grow. Field 3 below does the same.
          case 18: {
            if (first == null) {
              first = new Longs();
            }
            input.a(first);
            break;
          }
          case 26: {
            if (second == null) {
              second = new Longs();
            }
            input.a(second);
            break;
          }
          case 32: {
            flag = input.i();
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Sample)) {
        return false;
      }
      Sample other = (Sample) o;
      if (index == null) {
        if (other.index != null) {
          return false;
        }
      } else if (!index.equals(other.index)) {
        return false;
      }
      if (first == null) {
        if (other.first != null) {
          return false;
        }
      } else if (!first.equals(other.first)) {
        return false;
      }
      if (second == null) {
        if (other.second != null) {
          return false;
        }
      } else if (!second.equals(other.second)) {
        return false;
      }
      if (flag == null) {
        if (other.flag != null) {
          return false;
        }
      } else if (!flag.equals(other.flag)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (index == null ? 0 : index.hashCode());
      hash = hash * 31 + (first == null ? 0 : first.hashCode());
      hash = hash * 31 + (second == null ? 0 : second.hashCode());
      hash = hash * 31 + (flag == null ? 0 : flag.hashCode());
      return hash;
    }
  }

  /**
   * Two repeated long fields, numbered 1 and 2.
   */
  public static final class Longs extends im {
    public long[] first;
    public long[] second;

    public Longs() {
      clear();
    }

    public Longs clear() {
      first = ip.b;
      second = ip.b;
      g_3 = -1;
      return this;
    }

    /**
     * Writes one tag and one value per element, not a packed run, even though mergeFrom also
     * accepts packed input.
     */
    @Override
    public void a(if_ output) throws if_.a_2 {
      if (first != null && first.length > 0) {
        for (int i = 0; i < first.length; i++) {
          output.a(1, first[i]);
        }
      }
      if (second != null && second.length > 0) {
        for (int i = 0; i < second.length; i++) {
          output.a(2, second[i]);
        }
      }
      super.a(output);
    }

    /**
     * Each element adds its value size from if_.d plus one tag byte. The 1 holds only while the
     * tags fit in one byte: fields 1 and 2 give tags 8 and 16. For example, three values in first
     * add three tag bytes on top of their value sizes.
     */
    @Override
    protected int b() {
      int size = super.b();
      if (first != null && first.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < first.length; i++) {
          dataSize += if_.d(first[i]);
        }
        size += dataSize;
        size += 1 * first.length;
      }
      if (second != null && second.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < second.length; i++) {
          dataSize += if_.d(second[i]);
        }
        size += dataSize;
        size += 1 * second.length;
      }
      return size;
    }

    /**
     * For each field, tags 8 and 16 carry one value, and tags 10 and 18 (wire type 2) carry a
     * packed run. Both forms append to the existing array.
     */
    public Longs mergeFrom(ie input) throws il {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int arrayLength = ip.b(input, 8);
            int i = first == null ? 0 : first.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(first, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.e();
              input.a();
            }
            newArray[i] = input.e();
            first = newArray;
            break;
          }
          case 10: {
            // Packed encoding: count the values first, then rewind and read them.
            int length = input.c(input.l());
            // arrayLength here is not a count. It holds the result of input.r(), which is handed
            // back to input.e(int) once counting is done.
            int arrayLength = input.r();
            int i = 0;
            // This is the counting pass, and the values read are discarded. Both passes call
            // input.e() once per value, so they must stay in step or the array is sized wrong.
            while (input.p() > 0) {
              input.e();
              i++;
            }
            input.e(arrayLength);
            int j = first == null ? 0 : first.length;
            long[] newArray = new long[j + i];
            if (j != 0) {
              System.arraycopy(first, 0, newArray, 0, j);
            }
            // Unlike the unpacked branch, there is no call between elements here, and the last
            // element is read inside the loop.
            for (; j < newArray.length; j++) {
              newArray[j] = input.e();
            }
            first = newArray;
            // Takes the value input.c(...) returned at the top of this branch; the two calls
            // bracket the packed run.
            input.d(length);
            break;
          }
          case 16: {
            int arrayLength = ip.b(input, 16);
            int i = second == null ? 0 : second.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(second, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.e();
              input.a();
            }
            newArray[i] = input.e();
            second = newArray;
            break;
          }
          case 18: {
            // Packed encoding: count the values first, then rewind and read them.
            int length = input.c(input.l());
            int arrayLength = input.r();
            int i = 0;
            while (input.p() > 0) {
              input.e();
              i++;
            }
            input.e(arrayLength);
            int j = second == null ? 0 : second.length;
            long[] newArray = new long[j + i];
            if (j != 0) {
              System.arraycopy(second, 0, newArray, 0, j);
            }
            for (; j < newArray.length; j++) {
              newArray[j] = input.e();
            }
            second = newArray;
            input.d(length);
            break;
          }
          default:
            if (!ip.a(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    @Override
    public im b(ie input) throws il {
      return mergeFrom(input);
    }

    /**
     * Compares both arrays through ik.a.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Longs)) {
        return false;
      }
      Longs other = (Longs) o;
      if (!ik.a(first, other.first)) {
        return false;
      }
      if (!ik.a(second, other.second)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + ik.a(first);
      hash = hash * 31 + ik.a(second);
      return hash;
    }
  }
}
