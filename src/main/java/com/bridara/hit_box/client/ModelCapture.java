package com.bridara.hit_box.client;

import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.part.WorldPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaterniond;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * Builds a {@link WorldPart} body model from the entity's <em>live rendered model</em>,
 * so the boxes follow the pose the mob is currently animated in.
 *
 * <p>Every {@link ModelPart} is reached through {@link HierarchicalModel#m_142109_()} on
 * the concrete model plus every {@link ModelPart} field (single, array or iterable) on
 * its class and superclasses, so any {@code EntityModel} built from {@code ModelPart}
 * contributes its cubes.
 *
 * <p>Body lumping: each cube's world OBB (full rotation, kept as a quaternion) is grouped
 * under the first segment of its model path; deeper sub-parts inherit their top-level
 * ancestor's group. The model-to-world chain reapplies {@code LivingEntityRenderer.scale}
 * and the body yaw.
 *
 * <p>Model fields are reflected once per class and cached. The capture is stored in
 * {@link #CACHE} keyed by entity id.
 */
public final class ModelCapture {

    /** A captured model for one entity, valid for a short window of game time. */
    public record Capture(long gameTime, List<WorldPart> parts) {}

    /** entity id -> most recent capture. */
    private static final Map<Integer, Capture> CACHE = new HashMap<>();

    /** model class -> its ModelPart-holding fields (including superclass fields). */
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** {@code LivingEntityRenderer.scale} (mob scale matrix), looked up reflectively. */
    private static final Method SCALE = findScaleMethod();

    /**
     * Both names are tried in order and the first lookup that succeeds wins. A null result makes
     * every capture unscaled.
     */
    private static Method findScaleMethod() {
        // SRG name then plain mapped name; both are (LE, PoseStack, float) -> void.
        for (String n : new String[]{"m_7546_", "scale"}) {
            try {
                // getDeclaredMethod only finds the method declared on LivingEntityRenderer itself,
                // but Method.invoke dispatches virtually, so a renderer subclass's override still
                // runs.
                Method m = LivingEntityRenderer.class.getDeclaredMethod(n, LivingEntity.class, PoseStack.class, float.class);
                m.setAccessible(true);
                return m;
            } catch (Exception ignored) {
                // try the next name variant
            }
        }
        return null;
    }

    private ModelCapture() {}

    /** Freshest capture for {@code entity}, or null if none / older than 10 ticks. */
    public static Capture get(Entity entity, long nowGameTime) {
        Capture c = CACHE.get(entity.m_19879_());
        // The window is inclusive: a capture taken at tick 100 is still returned at tick 110 and
        // dropped at 111.
        if (c == null || nowGameTime - c.gameTime > 10) return null;
        return c;
    }

    /** Drop all captures. */
    public static void clear() {
        CACHE.clear();
    }

    /** One ModelPart root in the cube tree, with the group key its cubes are lumped under. */
    private record Source(ModelPart root, String key) {}

    /** A cube's pose matrix tagged with its model-path depth and a group key. */
    private static final class CubeInfo {
        final Matrix4f matrix;
        final int depth;
        final String group;
        final ModelPart.Cube cube;
        CubeInfo(Matrix4f m, int depth, String group, ModelPart.Cube cube) {
            this.matrix = m; this.depth = depth; this.group = group; this.cube = cube;
        }
    }

    /** A cube as an OBB: world centre, world orientation, world half-extents. */
    private static final class Box {
        final String group;
        final Vector3d center;
        final Quaterniond rotation;
        final Vector3d half; // half-sizes along the box's local axes (world size)
        Box(String group, Vector3d c, Quaterniond r, Vector3d h) {
            this.group = group; this.center = c; this.rotation = r; this.half = h;
        }
    }

    /** Working stats for a group: total volume + yaw-aligned (x,y,z) extents. */
    private static final class Stat {
        double volume;
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        double cx() { return (minX + maxX) / 2.0; }
        double cy() { return (minY + maxY) / 2.0; }
    }

    /**
     * Rebuild this entity's capture from its live rendered model. Does nothing when the
     * model exposes no {@link ModelPart}s or no visible cubes.
     */
    public static void capture(LivingEntity entity, LivingEntityRenderer<?, ?> renderer,
                               float partialTick, long gameTime) {
        // Any exception leaves this entity's previous capture in place, where it expires through
        // the 10-tick window in get.
        try {
            EntityModel<?> model = renderer.m_7200_();
            List<Source> sources = collectSources(model);
            // Returning here also keeps the old capture, as does the empty-cube return below.
            if (sources.isEmpty()) return;

            // Model -> entity-local: the same chain the renderer uses — body yaw,
            // mirror, the mob scale, then down to the model origin.
            float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
            PoseStack ps = new PoseStack();
            // PoseStack post-multiplies, so model points get the last step first: translate,
            // scale, mirror, then yaw. Scaling by (-1,-1,1) has determinant +1 (a 180° turn about
            // Z), so the rotation stays proper for getNormalizedRotation.
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
            ps.m_85841_(-1.0F, -1.0F, 1.0F);
            if (SCALE != null) {
                try {
                    SCALE.invoke(renderer, entity, ps, partialTick);
                } catch (Exception ignored) {
                    // unscaled fallback
                }
            }
            ps.m_252880_(0.0F, -1.501F, 0.0F);

            // Visit the live cube tree, deduping each cube to its deepest path
            // (the same cube can be reached from several sources), tagged with the
            // top-level group it lumps under.
            Map<ModelPart.Cube, CubeInfo> best = new IdentityHashMap<>();
            for (Source src : sources) {
                // A hidden root contributes no boxes.
                if (!src.root().f_104207_) continue;
                src.root().m_171309_(ps, (pose, path, index, cube) -> {
                    // visit also walks hidden sub-parts, whose cubes are not drawn either.
                    ModelPart part = src.root();
                    for (String s : path.split("/")) {
                        if (s.isEmpty()) continue;
                        part = part.m_171324_(s);
                        if (!part.f_104207_) return;
                    }
                    int depth = depth(path);
                    CubeInfo old = best.get(cube);
                    if (old == null || depth > old.depth) {
                        // The matrix is copied so the stored CubeInfo never shares an instance
                        // with the visitor's pose.
                        best.put(cube, new CubeInfo(new Matrix4f(pose.m_252922_()),
                                depth, groupKey(path, src.key()), cube));
                    }
                });
            }
            if (best.isEmpty()) return;

            // Convert every cube to an OBB, grouping under its lump key.
            Map<String, List<Box>> groups = new LinkedHashMap<>();
            for (CubeInfo ci : best.values()) {
                groups.computeIfAbsent(ci.group, k -> new ArrayList<>()).add(toBox(ci));
            }

            // Per-group volume + yaw-aligned extents, then classify and build parts.
            double yawRad = Math.toRadians(bodyYaw);
            List<String> keys = new ArrayList<>(groups.keySet());
            List<Stat> stats = new ArrayList<>();
            for (String key : keys) {
                Stat s = new Stat();
                for (Box b : groups.get(key)) {
                    // Volumes add per cube, so overlapping cubes count their overlap twice.
                    s.volume += 8.0 * b.half.x * b.half.y * b.half.z;
                    // Bits 0, 1 and 2 of k choose the sign on x, y and z, which covers all 8
                    // corners.
                    for (int k = 0; k < 8; k++) {
                        Vector3d c = new Vector3d(
                            (k & 1) == 0 ? -b.half.x : b.half.x,
                            (k & 2) == 0 ? -b.half.y : b.half.y,
                            (k & 4) == 0 ? -b.half.z : b.half.z);
                        b.rotation.transform(c);
                        c.add(b.center);
                        // Rotate about Y into the model's yaw-aligned frame so the
                        // extents are facing-independent.
                        double fx = c.x * Math.cos(yawRad) + c.z * Math.sin(yawRad);
                        double fz = -c.x * Math.sin(yawRad) + c.z * Math.cos(yawRad);
                        s.minX = Math.min(s.minX, fx); s.maxX = Math.max(s.maxX, fx);
                        s.minY = Math.min(s.minY, c.y); s.maxY = Math.max(s.maxY, c.y);
                        s.minZ = Math.min(s.minZ, fz); s.maxZ = Math.max(s.maxZ, fz);
                    }
                }
                stats.add(s);
            }
            PartType[] types = classify(stats);

            Vec3 pos = entity.m_20318_(partialTick);
            List<WorldPart> parts = new ArrayList<>();
            for (int si = 0; si < keys.size(); si++) {
                for (Box b : groups.get(keys.get(si))) {
                    parts.add(new WorldPart(types[si], si, pos.m_82520_(b.center.x, b.center.y, b.center.z),
                            b.rotation, new Vec3(-b.half.x, -b.half.y, -b.half.z),
                            new Vec3(b.half.x, b.half.y, b.half.z)));
                }
            }

            // Stale entries (over 40 ticks) are pruned only once more than 128 are stored. If all
            // of them are recent, the map keeps growing.
            if (CACHE.size() > 128) CACHE.values().removeIf(c -> gameTime - c.gameTime > 40);
            CACHE.put(entity.m_19879_(), new Capture(gameTime, parts));
        } catch (Exception ignored) {
            // never let an odd rig break rendering
        }
    }

    /** Every ModelPart root reachable from {@code model}, each with its group key. */
    private static List<Source> collectSources(EntityModel<?> model) {
        List<Source> sources = new ArrayList<>();
        if (model instanceof HierarchicalModel<?> hm) {
            sources.add(new Source(hm.m_142109_(), "root"));
        }
        // fieldsOf caches by runtime class, so each model class is reflected once.
        for (Field f : fieldsOf(model.getClass())) {
            try {
                Object v = f.get(model);
                String n = f.getName();
                if (v instanceof ModelPart mp) {
                    sources.add(new Source(mp, n));
                } else if (v instanceof Object[] arr) {
                    for (int i = 0; i < arr.length; i++) {
                        if (arr[i] instanceof ModelPart mp) {
                            // Element keys are the field name plus index, e.g. "legs0". They are
                            // used only for cubes lying directly on that part (empty path).
                            sources.add(new Source(mp, n + i));
                        }
                    }
                } else if (v instanceof Iterable<?> it) {
                    int i = 0;
                    for (Object o : it) {
                        if (o instanceof ModelPart mp) {
                            sources.add(new Source(mp, n + i));
                        }
                        i++;
                    }
                }
            } catch (IllegalAccessException ignored) {
                // field not readable — skip it
            }
        }
        return sources;
    }

    /** Instance fields of a model class and its superclasses that may hold {@link ModelPart}s. */
    private static List<Field> fieldsOf(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Field> out = new ArrayList<>();
            // The walk stops before Object, so superclass fields are included.
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    Class<?> t = f.getType();
                    // Filtering is by declared type, so a field declared as Object that holds a
                    // ModelPart is skipped. Maps are not searched either.
                    if (!ModelPart.class.isAssignableFrom(t) && !t.isArray() && !Iterable.class.isAssignableFrom(t)) continue;
                    try {
                        // setAccessible can throw, for example across module boundaries. Such
                        // fields are left out of the cached list permanently.
                        f.setAccessible(true);
                        out.add(f);
                    } catch (Exception ignored) {
                        // inaccessible field — skip
                    }
                }
            }
            return out;
        });
    }

    /** Number of real (non-empty) segments in a {@code visitCubes} path. */
    private static int depth(String path) {
        int n = 0;
        // Empty segments from leading or trailing slashes are ignored: "" gives 0 and "body/head/"
        // gives 2.
        for (String s : path.split("/")) if (!s.isEmpty()) n++;
        return n;
    }

    /** First non-empty path segment (the top-level lump), or the source key for a lone root cube. */
    private static String groupKey(String path, String fallback) {
        for (String s : path.split("/")) if (!s.isEmpty()) return s;
        return fallback;
    }

    /** Convert a cube's world transform to an OBB: normalized rotation + axis scales. */
    private static Box toBox(CubeInfo ci) {
        Matrix4f m = ci.matrix;
        ModelPart.Cube c = ci.cube;
        // Dividing the sum by 32 is the midpoint divided by 16. For example, min 0 and max 8 give
        // a centre of 0.25.
        Vector3f centre = new Vector3f((c.f_104335_ + c.f_104338_) / 32.0F, (c.f_104336_ + c.f_104339_) / 32.0F, (c.f_104337_ + c.f_104340_) / 32.0F);
        // Each basis vector's transformed length is that axis's scale, which is reapplied to the
        // half-extents because the normalized rotation drops it.
        float sx = m.transformDirection(new Vector3f(1, 0, 0)).length();
        float sy = m.transformDirection(new Vector3f(0, 1, 0)).length();
        float sz = m.transformDirection(new Vector3f(0, 0, 1)).length();
        // For example, min 0, max 8 and scale 1 give a half-size of 0.25.
        Vector3d half = new Vector3d((c.f_104338_ - c.f_104335_) / 32.0 * sx, (c.f_104339_ - c.f_104336_) / 32.0 * sy, (c.f_104340_ - c.f_104337_) / 32.0 * sz);
        m.transformPosition(centre);
        Quaternionf q = m.getNormalizedRotation(new Quaternionf());
        return new Box(ci.group, new Vector3d(centre.x, centre.y, centre.z), new Quaterniond(q.x, q.y, q.z, q.w), half);
    }

    /** Assign {@link PartType}s to the top-level groups. */
    private static PartType[] classify(List<Stat> stats) {
        int n = stats.size();
        PartType[] out = new PartType[n];
        Arrays.fill(out, PartType.OTHER);
        // No groups gives an empty array.
        if (n == 0) return out;

        double gx0 = Double.MAX_VALUE, gx1 = -Double.MAX_VALUE;
        double gy0 = Double.MAX_VALUE, gy1 = -Double.MAX_VALUE;
        double gz0 = Double.MAX_VALUE, gz1 = -Double.MAX_VALUE;
        int torso = 0;
        for (int i = 0; i < n; i++) {
            Stat s = stats.get(i);
            gx0 = Math.min(gx0, s.minX); gx1 = Math.max(gx1, s.maxX);
            gy0 = Math.min(gy0, s.minY); gy1 = Math.max(gy1, s.maxY);
            gz0 = Math.min(gz0, s.minZ); gz1 = Math.max(gz1, s.maxZ);
            // The comparison is strict, so on equal volumes the earliest group stays the torso.
            if (s.volume > stats.get(torso).volume) torso = i;
        }
        double h = gy1 - gy0, hw = Math.max(gx1 - gx0, gz1 - gz0);
        // Only groups more than 1.3 times as tall as the widest horizontal extent are upright, and
        // only upright models get arms.
        boolean upright = h > 1.3 * hw;
        out[torso] = PartType.TORSO;
        Stat torsoStat = stats.get(torso);

        // Legs: reach the ground, hang below the torso, tall-not-wide.
        for (int i = 0; i < n; i++) {
            if (i == torso) continue;
            Stat s = stats.get(i);
            double w = Math.max(s.maxX - s.minX, s.maxZ - s.minZ);
            // With h = 2, a leg's lowest point must be within 0.36 of the overall bottom and its
            // height at least 0.6 of its wider horizontal side.
            if (s.minY <= gy0 + 0.18 * h && s.maxY - s.minY >= 0.6 * w && s.cy() < torsoStat.cy()) {
                // The side comes only from the sign of the centre x in the yaw-aligned frame. An x
                // of exactly 0 counts as left.
                out[i] = s.cx() < 0 ? PartType.RIGHT_LEG : PartType.LEFT_LEG;
            }
        }
        // Head: the largest unassigned group centred no lower than a quarter height below the torso centre.
        int head = -1;
        for (int i = 0; i < n; i++) {
            if (out[i] == PartType.OTHER) {
                Stat s = stats.get(i);
                if (s.cy() >= torsoStat.cy() - 0.25 * h && (head == -1 || s.volume > stats.get(head).volume)) head = i;
            }
        }
        if (head >= 0) {
            out[head] = PartType.HEAD;
            Stat headStat = stats.get(head);
            for (int i = 0; i < n; i++) {
                // Separate face / snout groups join the head when they sit within
                // its height band, are large enough, and are compact (aspect up
                // to ~1.6:1), which keeps elongated appendages out.
                if (out[i] != PartType.OTHER) continue;
                Stat s = stats.get(i);
                double dx = s.maxX - s.minX, dy = s.maxY - s.minY, dz = s.maxZ - s.minZ;
                double lo = Math.min(dx, Math.min(dy, dz));
                // The lo > 0 test avoids dividing by zero, so flat groups never join the head.
                boolean boxy = lo > 0 && Math.max(dx, Math.max(dy, dz)) / lo <= 1.6;
                if (boxy && s.volume >= 0.30 * headStat.volume && Math.abs(s.cy() - headStat.cy()) <= 0.15 * h) {
                    out[i] = PartType.HEAD;
                }
            }
        }
        // Arms: remaining parts above 35% of the height and offset from the centreline.
        if (upright) {
            for (int i = 0; i < n; i++) {
                if (out[i] == PartType.OTHER) {
                    Stat s = stats.get(i);
                    // With h = 2 and hw = 1, an arm centre must sit at least 0.7 above the bottom
                    // and more than 0.1 off centre.
                    if (s.cy() >= gy0 + 0.35 * h && Math.abs(s.cx()) > 0.1 * hw) {
                        out[i] = s.cx() < 0 ? PartType.RIGHT_ARM : PartType.LEFT_ARM;
                    }
                }
            }
        }
        return out;
    }
}
