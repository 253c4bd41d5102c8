/*
 * Defines protobuf nano message classes nested in one interface: Envelope holds repeated Entry
 * messages, Entry holds repeated Record, Property and Sample messages plus many scalar and string
 * fields, Record holds repeated Value messages, and Sample holds two nested Longs messages of
 * unsigned 64-bit lists. Each class repeats one cycle: clear() resets fields to null or a shared
 * empty array, computeSerializedSize() and writeTo() walk the set fields in ascending field-number
 * order under identical null checks, and mergeFrom() reads tags until tag 0 or until
 * parseUnknownField returns false, appending repeated values to those already held. equals() and
 * hashCode() cover the same fields in each class.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a container for the nested message classes and declares no methods of its own.
 */
public interface lm {
  /**
   * Top-level message with one repeated message field, number 1, of Entry values. clear() leaves
   * entries as an empty array rather than null, but a caller may still assign null or an array
   * with null slots; writeTo(), computeSerializedSize() and mergeFrom() all check for a null array
   * before using it.
   */
  public static final class Envelope extends MessageNano {
    /**
     * After clear() this is the shared array from Entry.emptyArray(). mergeFrom() always builds a
     * new array and assigns it, so the shared zero-length instance, which has no slots anyway, is
     * never written into.
     */
    public Entry[] entries;

    /**
     * Starts from the cleared state, so a new Envelope has an empty entries array and a cachedSize
     * of -1.
     */
    public Envelope() {
      clear();
    }

    /**
     * Returns this so calls can be chained, as in new Envelope().clear().mergeFrom(input). Setting
     * cachedSize to -1 marks the stored size as not yet computed, so the next size request works
     * it out again from the current fields.
     */
    public Envelope clear() {
      entries = Entry.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes every non-null entry under field 1, then calls the superclass. Null slots are skipped
     * here and in computeSerializedSize() alike, so the two stay in step.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Entry element = entries[i];
          if (element != null) {
            // Field 1 with the length-delimited wire type gives tag (1 << 3) | 2 = 10, the value
            // mergeFrom() matches. The nested Entry is written as a length prefix followed by its
            // own body.
            output.writeMessage(1, element);
          }
        }
      }
      // Called after the fields; for a plain MessageNano subclass it adds nothing further to the
      // output.
      super.writeTo(output);
    }

    /**
     * Must count exactly what writeTo() writes, with the same null checks guarding each term.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Entry element = entries[i];
          if (element != null) {
            // Each entry costs one tag byte, a varint length and the entry body. Example: an Entry
            // whose only set field is version = 5 has a 2-byte body (tag 8 and value 5), so it
            // adds 1 + 1 + 2 = 4 bytes here.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Merges serialized data into this Envelope. Entries read are appended after any already
     * present, so merging twice keeps both sets. Tag 0 ends the read. Any tag not handled below
     * goes to WireFormatNano.parseUnknownField, and a false result from it also ends the read.
     */
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts the run of tag-10 fields that follow one another from the current position,
            // so a run of entries is read into a single new array. An entry that appears later,
            // after some other tag, reaches this case again and grows the array a second time.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = entries == null ? 0 : entries.length;
            // Example: with 2 entries already present and a run of 3, newArray has 5 slots; the
            // copy fills slots 0 and 1, the loop below fills 2 and 3, and the read after the loop
            // fills 4.
            Entry[] newArray = new Entry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(entries, 0, newArray, 0, i);
            }
            // Each element but the last is followed by input.readTag(), the call the while loop
            // uses to fetch a tag. The last element is read after this loop so that the call after
            // it happens at the top of the while loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Entry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Entry();
            input.readMessage(newArray[i]);
            // Assigned only after every element in the run has been read, so an IOException
            // part-way through leaves entries exactly as it was before this run.
            entries = newArray;
            break;
          }
          default:
            // Skips the field for any tag not listed above. Skipped data is not kept in any field
            // of this class, so a later writeTo() does not reproduce it.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Only entries is compared, through InternalNano.equals.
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
      return InternalNano.equals(entries, other.entries);
    }

    @Override
    public int hashCode() {
      // Starts from the class name's hash plus 527 and folds in entries with a multiply-by-31
      // step, covering the one field equals() compares, so two Envelopes with equal entries hash
      // alike.
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + InternalNano.hashCode(entries);
      return hash;
    }
  }

  /**
   * Message with 32 fields: three repeated message fields (records, properties, samples) and 29
   * single fields held in boxed types, where null means absent. A boxed value that is set to 0,
   * false or an empty string is not null, so it is still written and counted.
   */
  public static final class Entry extends MessageNano {
    /**
     * Holds the shared zero-length array handed out by emptyArray(). Being volatile, a thread that
     * reads it as non-null outside the lock also sees the finished array.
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

    /**
     * Starts from the cleared state, so the repeated fields are empty arrays and every single
     * field is null.
     */
    public Entry() {
      clear();
    }

    /**
     * Creates the array lazily under InternalNano.LAZY_INIT_LOCK. The second null check inside the
     * lock stops a thread that waited on the lock from replacing an array another thread has just
     * created, so only the first thread through creates it and every caller gets that one
     * instance.
     */
    public static Entry[] emptyArray() {
      if (cache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cache == null) {
            cache = new Entry[0];
          }
        }
      }
      return cache;
    }

    /**
     * Repeated fields go back to shared empty arrays and every single field to null, so a cleared
     * Entry has no field to write and serializes to zero bytes.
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
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in ascending field number, not declaration order, so seq (26) comes after
     * path (25). computeSerializedSize() must cover exactly the same fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (version != null) {
        // version is written as int32: a negative value is sign-extended to 64 bits and costs 10
        // value bytes plus the tag, while 0 to 127 cost one value byte.
        output.writeInt32(1, version.intValue());
      }
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record element = records[i];
          if (element != null) {
            // Field 2 length-delimited gives tag 18; records are written one tag per element,
            // never packed, which is the only form mergeFrom() reads for message fields.
            output.writeMessage(2, element);
          }
        }
      }
      if (properties != null && properties.length > 0) {
        for (int i = 0; i < properties.length; i++) {
          Property element = properties[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (timestamp != null) {
        output.writeInt64(4, timestamp.longValue());
      }
      if (elapsed != null) {
        output.writeInt64(5, elapsed.longValue());
      }
      if (duration != null) {
        output.writeInt64(6, duration.longValue());
      }
      if (flags != null) {
        output.writeInt64(7, flags.longValue());
      }
      if (name != null) {
        output.writeString(8, name);
      }
      if (tagName != null) {
        output.writeString(9, tagName);
      }
      if (label != null) {
        output.writeString(10, label);
      }
      if (source != null) {
        output.writeString(11, source);
      }
      if (level != null) {
        output.writeInt32(12, level.intValue());
      }
      if (message != null) {
        output.writeString(13, message);
      }
      if (detail != null) {
        output.writeString(14, detail);
      }
      // From field 16 on, the tag (field << 3) | wire type is 128 or more and takes two varint
      // bytes; category's tag is (16 << 3) | 2 = 130, the value its case in mergeFrom() matches.
      if (category != null) {
        output.writeString(16, category);
      }
      if (start != null) {
        output.writeInt64(17, start.longValue());
      }
      if (end != null) {
        output.writeInt64(18, end.longValue());
      }
      if (text != null) {
        output.writeString(19, text);
      }
      if (enabled != null) {
        // A bool always takes one value byte, so with its two-byte tag for field 20, enabled adds
        // 3 bytes whether it is true or false.
        output.writeBool(20, enabled.booleanValue());
      }
      if (extra != null) {
        output.writeString(21, extra);
      }
      if (total != null) {
        output.writeInt64(22, total.longValue());
      }
      if (code != null) {
        output.writeInt32(23, code.intValue());
      }
      if (host != null) {
        output.writeString(24, host);
      }
      if (path != null) {
        output.writeString(25, path);
      }
      if (seq != null) {
        output.writeInt64(26, seq.longValue());
      }
      if (debug != null) {
        output.writeBool(28, debug.booleanValue());
      }
      // Field 29 with the length-delimited wire type gives tag 234, so each sample costs two tag
      // bytes before its length prefix and body.
      if (samples != null && samples.length > 0) {
        for (int i = 0; i < samples.length; i++) {
          Sample element = samples[i];
          if (element != null) {
            output.writeMessage(29, element);
          }
        }
      }
      if (region != null) {
        output.writeString(30, region);
      }
      if (width != null) {
        output.writeInt32(31, width.intValue());
      }
      if (height != null) {
        output.writeInt32(32, height.intValue());
      }
      if (depth != null) {
        output.writeInt32(33, depth.intValue());
      }
      if (title != null) {
        output.writeString(34, title);
      }
      // The superclass call comes after every field; for a plain MessageNano subclass it writes
      // nothing.
      super.writeTo(output);
    }

    /**
     * Needs one term per field that writeTo() writes, using the size helper that matches the
     * write call for that type. If a term is missing or extra, the computed length disagrees with
     * the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (version != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, version.intValue());
      }
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record element = records[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (properties != null && properties.length > 0) {
        for (int i = 0; i < properties.length; i++) {
          Property element = properties[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (timestamp != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp.longValue());
      }
      if (elapsed != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, elapsed.longValue());
      }
      if (duration != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, duration.longValue());
      }
      if (flags != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, flags.longValue());
      }
      if (name != null) {
        // A string costs its tag, a varint byte length and its UTF-8 bytes: name = "abc" adds 1 +
        // 1 + 3 = 5, while category = "abc" adds 2 + 1 + 3 = 6 because field 16 needs a two-byte
        // tag.
        size += CodedOutputByteBufferNano.computeStringSize(8, name);
      }
      if (tagName != null) {
        size += CodedOutputByteBufferNano.computeStringSize(9, tagName);
      }
      if (label != null) {
        size += CodedOutputByteBufferNano.computeStringSize(10, label);
      }
      if (source != null) {
        size += CodedOutputByteBufferNano.computeStringSize(11, source);
      }
      if (level != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, level.intValue());
      }
      if (message != null) {
        size += CodedOutputByteBufferNano.computeStringSize(13, message);
      }
      if (detail != null) {
        size += CodedOutputByteBufferNano.computeStringSize(14, detail);
      }
      if (category != null) {
        size += CodedOutputByteBufferNano.computeStringSize(16, category);
      }
      if (start != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(17, start.longValue());
      }
      if (end != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(18, end.longValue());
      }
      if (text != null) {
        size += CodedOutputByteBufferNano.computeStringSize(19, text);
      }
      if (enabled != null) {
        // Matches the write above: two tag bytes for field 20 plus one value byte.
        size += CodedOutputByteBufferNano.computeBoolSize(20, enabled.booleanValue());
      }
      if (extra != null) {
        size += CodedOutputByteBufferNano.computeStringSize(21, extra);
      }
      if (total != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(22, total.longValue());
      }
      if (code != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(23, code.intValue());
      }
      if (host != null) {
        size += CodedOutputByteBufferNano.computeStringSize(24, host);
      }
      if (path != null) {
        size += CodedOutputByteBufferNano.computeStringSize(25, path);
      }
      if (seq != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(26, seq.longValue());
      }
      if (debug != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(28, debug.booleanValue());
      }
      if (samples != null && samples.length > 0) {
        for (int i = 0; i < samples.length; i++) {
          Sample element = samples[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, element);
          }
        }
      }
      if (region != null) {
        size += CodedOutputByteBufferNano.computeStringSize(30, region);
      }
      if (width != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(31, width.intValue());
      }
      if (height != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(32, height.intValue());
      }
      if (depth != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(33, depth.intValue());
      }
      if (title != null) {
        size += CodedOutputByteBufferNano.computeStringSize(34, title);
      }
      return size;
    }

    /**
     * Reads fields in whatever order they arrive. A single field seen twice keeps the later value,
     * while the three repeated fields append to what is already there. Each case value is the
     * field number shifted left three bits plus the wire type, so case 8 is field 1 as a varint
     * and case 18 is field 2 length-delimited.
     */
    public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            version = input.readInt32();
            break;
          }
          case 18: {
            // Same run-counting append as in Envelope.mergeFrom(). Example: merging two buffers
            // that each carry one record leaves records with two elements, the first buffer's
            // record at index 0.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = records == null ? 0 : records.length;
            Record[] newArray = new Record[i + arrayLength];
            if (i != 0) {
              System.arraycopy(records, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Record();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next record in the run, already counted as 18, so
              // readMessage() then starts on that record's length prefix.
              input.readTag();
            }
            newArray[i] = new Record();
            input.readMessage(newArray[i]);
            records = newArray;
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = properties == null ? 0 : properties.length;
            Property[] newArray = new Property[i + arrayLength];
            if (i != 0) {
              System.arraycopy(properties, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Property();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Property();
            input.readMessage(newArray[i]);
            properties = newArray;
            break;
          }
          case 32: {
            // Tags 32, 40, 48 and 56 are fields 4 to 7 with the varint wire type, read back as
            // int64 to match writeInt64.
            timestamp = input.readInt64();
            break;
          }
          case 40: {
            elapsed = input.readInt64();
            break;
          }
          case 48: {
            duration = input.readInt64();
            break;
          }
          case 56: {
            flags = input.readInt64();
            break;
          }
          case 66: {
            name = input.readString();
            break;
          }
          case 74: {
            tagName = input.readString();
            break;
          }
          case 82: {
            label = input.readString();
            break;
          }
          case 90: {
            source = input.readString();
            break;
          }
          case 96: {
            level = input.readInt32();
            break;
          }
          case 106: {
            message = input.readString();
            break;
          }
          case 114: {
            detail = input.readString();
            break;
          }
          // 130 is field 16, length-delimited (see the two-byte tag note in writeTo()).
          case 130: {
            category = input.readString();
            break;
          }
          case 136: {
            start = input.readInt64();
            break;
          }
          case 144: {
            end = input.readInt64();
            break;
          }
          case 154: {
            text = input.readString();
            break;
          }
          case 160: {
            // readBool treats any nonzero varint as true, so a value of 2 on the wire is read back
            // as true.
            enabled = input.readBool();
            break;
          }
          case 170: {
            extra = input.readString();
            break;
          }
          case 176: {
            total = input.readInt64();
            break;
          }
          case 184: {
            code = input.readInt32();
            break;
          }
          case 194: {
            host = input.readString();
            break;
          }
          case 202: {
            path = input.readString();
            break;
          }
          case 208: {
            // seq arrives under field 26 although it is declared among the early fields; the
            // switch is keyed on the tag, so declaration order plays no part in parsing.
            seq = input.readInt64();
            break;
          }
          case 224: {
            debug = input.readBool();
            break;
          }
          case 234: {
            // The tag passed in must equal this case's tag, so the counter matches only further
            // field-29 samples and stops at the first other tag.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
            int i = samples == null ? 0 : samples.length;
            Sample[] newArray = new Sample[i + arrayLength];
            if (i != 0) {
              System.arraycopy(samples, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Sample();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Sample();
            input.readMessage(newArray[i]);
            samples = newArray;
            break;
          }
          case 242: {
            region = input.readString();
            break;
          }
          case 248: {
            // 248, 256 and 264 are fields 31, 32 and 33 as varints; every tag from 130 up is
            // written in two bytes.
            width = input.readInt32();
            break;
          }
          case 256: {
            height = input.readInt32();
            break;
          }
          case 264: {
            depth = input.readInt32();
            break;
          }
          case 274: {
            title = input.readString();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Compares fields in declaration order rather than field-number order, so seq is checked right
     * after duration; the order only decides which mismatch returns first, not the result. A null
     * field matches only a null field, so an unset field differs from one set to 0 or an empty
     * string.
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
      // The repeated fields go through InternalNano.equals so the arrays are compared element by
      // element rather than by identity.
      if (!InternalNano.equals(records, other.records)) {
        return false;
      }
      if (!InternalNano.equals(properties, other.properties)) {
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
      if (!InternalNano.equals(samples, other.samples)) {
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
     * Folds the same 32 fields that equals() compares, in the same order, with 0 standing in for a
     * null field. The int arithmetic wraps on overflow, which changes the value but not the match
     * between equal Entries.
     */
    @Override
    public int hashCode() {
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (version == null ? 0 : version.hashCode());
      hash = hash * 31 + InternalNano.hashCode(records);
      hash = hash * 31 + InternalNano.hashCode(properties);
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
      hash = hash * 31 + InternalNano.hashCode(samples);
      hash = hash * 31 + (region == null ? 0 : region.hashCode());
      hash = hash * 31 + (width == null ? 0 : width.hashCode());
      hash = hash * 31 + (height == null ? 0 : height.hashCode());
      hash = hash * 31 + (depth == null ? 0 : depth.hashCode());
      hash = hash * 31 + (title == null ? 0 : title.hashCode());
      return hash;
    }
  }

  /**
   * Message of five fields: repeated Value messages under field 1, a string under field 2, two
   * int64 values under fields 3 and 4 and an int32 under field 5, each single field optional
   * through null.
   */
  public static final class Record extends MessageNano {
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
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cache == null) {
            cache = new Record[0];
          }
        }
      }
      return cache;
    }

    /**
     * Resets values to the shared empty Value array and the single fields to null, so a cleared
     * Record writes nothing.
     */
    public Record clear() {
      values = Value.emptyArray();
      name = null;
      start = null;
      end = null;
      limit = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // values is written first as field 1, keeping the ascending field-number order the single
      // fields below continue.
      if (values != null && values.length > 0) {
        for (int i = 0; i < values.length; i++) {
          Value element = values[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (name != null) {
        output.writeString(2, name);
      }
      if (start != null) {
        output.writeInt64(3, start.longValue());
      }
      if (end != null) {
        output.writeInt64(4, end.longValue());
      }
      if (limit != null) {
        output.writeInt32(5, limit.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: two Values each holding only key = "k" have 3-byte bodies (tag, length 1, one
      // character), so together they add (1 + 1 + 3) * 2 = 10 bytes.
      if (values != null && values.length > 0) {
        for (int i = 0; i < values.length; i++) {
          Value element = values[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (name != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, name);
      }
      if (start != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, start.longValue());
      }
      if (end != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, end.longValue());
      }
      if (limit != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, limit.intValue());
      }
      return size;
    }

    /**
     * Tag 10 appends Values the same way Envelope appends entries; tags 24, 32 and 40 are fields
     * 3, 4 and 5 as varints, and a later duplicate of any of them overwrites the earlier value.
     */
    public Record mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = values == null ? 0 : values.length;
            Value[] newArray = new Value[i + arrayLength];
            if (i != 0) {
              System.arraycopy(values, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Value();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Value();
            input.readMessage(newArray[i]);
            values = newArray;
            break;
          }
          case 18: {
            name = input.readString();
            break;
          }
          case 24: {
            start = input.readInt64();
            break;
          }
          case 32: {
            end = input.readInt64();
            break;
          }
          case 40: {
            limit = input.readInt32();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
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
      // values is compared element by element through InternalNano; the single fields then follow
      // the rule that null matches only null.
      if (!InternalNano.equals(values, other.values)) {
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
      // Folds values by content and then the four single fields in the order equals() checks them,
      // with 0 for null.
      hash = hash * 31 + InternalNano.hashCode(values);
      hash = hash * 31 + (name == null ? 0 : name.hashCode());
      hash = hash * 31 + (start == null ? 0 : start.hashCode());
      hash = hash * 31 + (end == null ? 0 : end.hashCode());
      hash = hash * 31 + (limit == null ? 0 : limit.hashCode());
      return hash;
    }
  }

  /**
   * Message of five optional single fields: two strings, an int64, a float and a double. The float
   * and double use fixed-width wire types, so their encoded size does not depend on the value.
   */
  public static final class Value extends MessageNano {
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
        synchronized (InternalNano.LAZY_INIT_LOCK) {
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
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (key != null) {
        output.writeString(1, key);
      }
      if (text != null) {
        output.writeString(2, text);
      }
      if (number != null) {
        output.writeInt64(3, number.longValue());
      }
      if (ratio != null) {
        // A float goes out as 4 fixed bytes, so computeFloatSize gives 1 + 4 = 5 bytes; the double
        // below takes 1 + 8 = 9.
        output.writeFloat(4, ratio.floatValue());
      }
      if (real != null) {
        output.writeDouble(5, real.doubleValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (key != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (text != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, text);
      }
      if (number != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, number.longValue());
      }
      if (ratio != null) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, ratio.floatValue());
      }
      if (real != null) {
        size += CodedOutputByteBufferNano.computeDoubleSize(5, real.doubleValue());
      }
      return size;
    }

    public Value mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            key = input.readString();
            break;
          }
          case 18: {
            text = input.readString();
            break;
          }
          case 24: {
            number = input.readInt64();
            break;
          }
          // 37 is field 4 with wire type 5 (fixed 32-bit) and 41 is field 5 with wire type 1
          // (fixed 64-bit). A float sent under the varint tag for field 4 would not match and
          // would be skipped by the default branch.
          case 37: {
            ratio = input.readFloat();
            break;
          }
          case 41: {
            real = input.readDouble();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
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
      // Float.equals and Double.equals compare bit patterns, so two NaN values count as equal here
      // while 0.0 and -0.0 do not.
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
   * Same field types as Value with an extra int64 id in field 1, which moves key, text, amount,
   * ratio and real to fields 2 to 6. The two classes share no code, so a change to one does not
   * carry over to the other.
   */
  public static final class Property extends MessageNano {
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
        synchronized (InternalNano.LAZY_INIT_LOCK) {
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
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (id != null) {
        output.writeInt64(1, id.longValue());
      }
      if (key != null) {
        output.writeString(2, key);
      }
      if (text != null) {
        output.writeString(3, text);
      }
      if (amount != null) {
        output.writeInt64(4, amount.longValue());
      }
      if (ratio != null) {
        output.writeFloat(5, ratio.floatValue());
      }
      if (real != null) {
        output.writeDouble(6, real.doubleValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id.longValue());
      }
      if (key != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, key);
      }
      if (text != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, text);
      }
      if (amount != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, amount.longValue());
      }
      if (ratio != null) {
        size += CodedOutputByteBufferNano.computeFloatSize(5, ratio.floatValue());
      }
      if (real != null) {
        size += CodedOutputByteBufferNano.computeDoubleSize(6, real.doubleValue());
      }
      return size;
    }

    /**
     * Tag 8 is id, 18 and 26 are the two strings and 32 is amount; as in the other messages a
     * repeated single field keeps its last value.
     */
    public Property mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            id = input.readInt64();
            break;
          }
          case 18: {
            key = input.readString();
            break;
          }
          case 26: {
            text = input.readString();
            break;
          }
          case 32: {
            amount = input.readInt64();
            break;
          }
          // 45 is field 5 with the 32-bit fixed wire type and 49 is field 6 with the 64-bit one;
          // they differ from Value's 37 and 41 only because these fields sit one place later.
          case 45: {
            ratio = input.readFloat();
            break;
          }
          case 49: {
            real = input.readDouble();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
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
      // Folds the six fields in the order equals() checks them, with 0 for null.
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
   * Message with an int32 index, two nested Longs messages and a bool. first and second are single
   * nested messages, not repeated ones, and stay null until assigned or read.
   */
  public static final class Sample extends MessageNano {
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
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cache == null) {
            cache = new Sample[0];
          }
        }
      }
      return cache;
    }

    /**
     * first and second go to null rather than to empty Longs, so a cleared Sample writes neither
     * field.
     */
    public Sample clear() {
      index = null;
      first = null;
      second = null;
      flag = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (index != null) {
        output.writeInt32(1, index.intValue());
      }
      if (first != null) {
        // A Longs that is set but empty is still written as its tag and a zero length prefix, 2
        // bytes in all, so null and an empty Longs serialize differently.
        output.writeMessage(2, first);
      }
      if (second != null) {
        output.writeMessage(3, second);
      }
      if (flag != null) {
        output.writeBool(4, flag.booleanValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (index != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, index.intValue());
      }
      if (first != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, first);
      }
      if (second != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, second);
      }
      if (flag != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, flag.booleanValue());
      }
      return size;
    }

    public Sample mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            index = input.readInt32();
            break;
          }
          case 18: {
            // An existing Longs is merged into rather than replaced, so when field 2 appears twice
            // its lists are joined. Example: first.first = {1} and an incoming field 2 carrying
            // {2} leaves first.first = {1, 2}.
            if (first == null) {
              first = new Longs();
            }
            input.readMessage(first);
            break;
          }
          case 26: {
            if (second == null) {
              second = new Longs();
            }
            input.readMessage(second);
            break;
          }
          case 32: {
            flag = input.readBool();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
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
      // Nested Longs are compared with Longs.equals(), which looks at array contents; a null Longs
      // equals only null, even against an empty one.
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
      // Folds index, both nested messages through Longs.hashCode(), and flag, matching what
      // equals() compares.
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + (index == null ? 0 : index.hashCode());
      hash = hash * 31 + (first == null ? 0 : first.hashCode());
      hash = hash * 31 + (second == null ? 0 : second.hashCode());
      hash = hash * 31 + (flag == null ? 0 : flag.hashCode());
      return hash;
    }
  }

  /**
   * Message of two repeated unsigned 64-bit lists held in primitive long arrays. writeTo() always
   * emits one tag per element, the unpacked form, while mergeFrom() accepts both the unpacked and
   * the packed form for each list.
   */
  public static final class Longs extends MessageNano {
    public long[] first;
    public long[] second;

    public Longs() {
      clear();
    }

    public Longs clear() {
      // Points at WireFormatNano's shared empty long array; mergeFrom() always builds a new array
      // before storing values, so the shared one is never written into.
      first = WireFormatNano.EMPTY_LONG_ARRAY;
      second = WireFormatNano.EMPTY_LONG_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (first != null && first.length > 0) {
        for (int i = 0; i < first.length; i++) {
          // writeUInt64 treats the long as unsigned, so a negative value such as -1 takes the full
          // 10 varint bytes plus its tag.
          output.writeUInt64(1, first[i]);
        }
      }
      if (second != null && second.length > 0) {
        for (int i = 0; i < second.length; i++) {
          output.writeUInt64(2, second[i]);
        }
      }
      super.writeTo(output);
    }

    /**
     * Each element adds its value size from computeUInt64SizeNoTag plus one tag byte. The 1 holds
     * only while the tags fit in one byte: fields 1 and 2 give tags 8 and 16. For example, three
     * values in first add three tag bytes on top of their value sizes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (first != null && first.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < first.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(first[i]);
        }
        size += dataSize;
        size += 1 * first.length;
      }
      if (second != null && second.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < second.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(second[i]);
        }
        size += dataSize;
        size += 1 * second.length;
      }
      return size;
    }

    public Longs mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Unpacked run: each value carries its own tag 8, and the counter stops at the first
            // other tag, so packed data for the same field under tag 10 is read by the next case
            // instead.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = first == null ? 0 : first.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(first, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              // Discards the next tag, already counted as 8, so the following readUInt64 starts on
              // that element's value.
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            first = newArray;
            break;
          }
          case 10: {
            // Packed encoding: count the values first, then rewind and read them.
            int length = input.pushLimit(input.readRawVarint32());
            // arrayLength here is not a count. It holds the result of input.getPosition(), which is
            // handed back to input.rewindToPosition(int) once counting is done.
            int arrayLength = input.getPosition();
            int i = 0;
            // This is the counting pass, and the values read are discarded. Both passes call
            // input.readUInt64() once per value, so they must stay in step or the array is sized
            // wrong.
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              i++;
            }
            input.rewindToPosition(arrayLength);
            // Example: a packed run of 3 values merged into first = {7} gives {7, v1, v2, v3}; j
            // starts at 1 and the second pass reads exactly the 3 values the first pass counted.
            int j = first == null ? 0 : first.length;
            long[] newArray = new long[j + i];
            if (j != 0) {
              System.arraycopy(first, 0, newArray, 0, j);
            }
            for (; j < newArray.length; j++) {
              newArray[j] = input.readUInt64();
            }
            first = newArray;
            // Takes the value input.pushLimit(...) returned at the top of this branch; the two
            // calls bracket the packed run.
            input.popLimit(length);
            break;
          }
          case 16: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = second == null ? 0 : second.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(second, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            second = newArray;
            break;
          }
          case 18: {
            // Packed encoding: count the values first, then rewind and read them.
            int length = input.pushLimit(input.readRawVarint32());
            // Mirrors case 10 for field 2: the saved position lets rewindToPosition return to the
            // first packed value once i has been counted.
            int arrayLength = input.getPosition();
            int i = 0;
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              i++;
            }
            input.rewindToPosition(arrayLength);
            int j = second == null ? 0 : second.length;
            long[] newArray = new long[j + i];
            if (j != 0) {
              System.arraycopy(second, 0, newArray, 0, j);
            }
            for (; j < newArray.length; j++) {
              newArray[j] = input.readUInt64();
            }
            second = newArray;
            // Restores the outer limit, so reads after this field are bounded by the enclosing
            // message again rather than by the packed run.
            input.popLimit(length);
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Compares both arrays through InternalNano.equals.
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
      if (!InternalNano.equals(first, other.first)) {
        return false;
      }
      if (!InternalNano.equals(second, other.second)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds both arrays by content, matching equals(); two Longs holding the same values in the
      // same lists hash alike whether they were read packed or unpacked.
      int hash = getClass().getName().hashCode() + 527;
      hash = hash * 31 + InternalNano.hashCode(first);
      hash = hash * 31 + InternalNano.hashCode(second);
      return hash;
    }
  }
}
