// Host example of the stand-in: does what Fabric Loader and the game do at start, and no more.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One process holds the server and the client. start() reads the mod's fabric.mod.json from the classpath, calls its
 * main and then its client entrypoints, and loads its data/ files (recipes, item tags, loot tables) into the one
 * server. Worlds and players are made on demand; main prints what the mod registered.
 */
public final class HostExample {
    private static final Logger LOGGER = LoggerFactory.getLogger(HostExample.class);
    private static HostExample instance;

    private final String modId;
    private final MinecraftServer server = new MinecraftServer(new RecipeManager());
    private int itemTagCount;
    private int lootTableCount;
    private ServerLevel serverLevel;
    private boolean connected;

    private HostExample(String modId) {
        this.modId = modId;
    }

    /** Starts the game and the mod once per JVM; later calls return the same host. */
    public static synchronized HostExample start() {
        if (instance != null) return instance;
        try {
            Path root = resourceRoot();
            JsonObject mod = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
            HostExample host = new HostExample(mod.get("id").getAsString());
            FabricLoader.getInstance().addMod(host.modId);
            // The vanilla blocks, items, entity types and components register when their classes load.
            List.of(Blocks.AIR, Items.AIR, EntityTypes.WOLF, DataComponents.CUSTOM_DATA);
            for (String name : entrypoints(mod, "main")) {
                ((ModInitializer) newEntrypoint(name)).onInitialize();
            }
            for (String name : entrypoints(mod, "client")) {
                ((ClientModInitializer) newEntrypoint(name)).onInitializeClient();
            }
            host.loadData(root.resolve("data"));
            instance = host;
            return host;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("The mod did not start", e);
        }
    }

    /** A fresh empty world: the client leaves the last one and sees the new one. */
    public ServerLevel newLevel() {
        Minecraft minecraft = Minecraft.getInstance();
        if (connected) {
            minecraft.gui.setScreen(null);
            ClientPlayNetworking.disconnect(new ClientPacketListener());
            connected = false;
        }
        minecraft.player = null;
        minecraft.gameMode = null;
        serverLevel = new ServerLevel(server);
        minecraft.level = new ClientLevel(serverLevel);
        return serverLevel;
    }

    /**
     * A player at (0.5, 64, 0.5) in the level, connected for payloads both ways and the client's own player: menus it
     * opens open on the client too.
     */
    public ServerPlayer newPlayer(ServerLevel level, boolean creative) {
        Minecraft minecraft = Minecraft.getInstance();
        if (level != serverLevel) {
            serverLevel = level;
            minecraft.level = new ClientLevel(level);
        }
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5D, 64.0D, 0.5D);
        player.getAbilities().instabuild = creative;
        level.addFreshEntity(player);
        ClientPlayNetworking.connect(player);
        connected = true;
        minecraft.player = new ClientPlayer(minecraft.level, player);
        minecraft.gameMode = new MultiPlayerGameMode(player);
        return player;
    }

    public MinecraftServer server() {
        return server;
    }

    /** Starts the mod, opens a world with a player and prints what the mod registered. */
    public static void main(String[] args) {
        HostExample host = start();
        ServerPlayer player = host.newPlayer(host.newLevel(), false);
        System.out.println("Started " + host.modId + "; world open with a player at " + player.position()
                + ", client connected: " + (Minecraft.getInstance().player != null));
        System.out.println("In the " + host.modId + " namespace:");
        print("blocks", host.count(BuiltInRegistries.BLOCK));
        print("items", host.count(BuiltInRegistries.ITEM));
        print("entity types", host.count(BuiltInRegistries.ENTITY_TYPE));
        print("block entity types", host.count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        print("menus", host.count(BuiltInRegistries.MENU));
        print("recipe types", host.count(BuiltInRegistries.RECIPE_TYPE));
        print("recipe serializers", host.count(BuiltInRegistries.RECIPE_SERIALIZER));
        print("payload types", host.countIds(PayloadTypeRegistry.clientboundPlay().types().stream().map(type -> type.id()))
                + " clientbound, " + host.countIds(PayloadTypeRegistry.serverboundPlay().types().stream().map(type -> type.id()))
                + " serverbound");
        print("entity renderers", host.countIds(EntityRendererRegistry.providers().keySet().stream()
                .map(BuiltInRegistries.ENTITY_TYPE::getKey)));
        print("block entity renderers", host.countIds(BlockEntityRendererRegistry.providers().keySet().stream()
                .map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey)));
        print("screens", host.countIds(MenuScreens.types().stream().map(BuiltInRegistries.MENU::getKey)));
        for (Identifier id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (id.getNamespace().equals(host.modId)) {
                print("creative tab " + id.getPath(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id).getDisplayItems().size() + " items");
            }
        }
        System.out.println("Data loaded by the server:");
        print("recipes", host.server.getRecipeManager().getRecipes().size());
        print("item tags", host.itemTagCount);
        print("loot tables", host.lootTableCount);
    }

    private static void print(String what, Object figure) {
        System.out.printf("  %-24s %s%n", what + ":", figure);
    }

    private long count(Registry<?> registry) {
        return countIds(registry.keySet().stream());
    }

    private long countIds(Stream<Identifier> ids) {
        return ids.filter(id -> id != null && id.getNamespace().equals(modId)).count();
    }

    /** The classpath root that holds fabric.mod.json: a classes directory, or a jar opened as a file system. */
    private static Path resourceRoot() throws IOException, URISyntaxException {
        URL url = HostExample.class.getClassLoader().getResource("fabric.mod.json");
        if (url == null) throw new IllegalStateException("No fabric.mod.json on the classpath");
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
                // Opened by an earlier look: use it.
            }
        }
        return Path.of(uri).getParent();
    }

    /** The class names of one kind of entrypoint; an entry is a class name or an object with a "value". */
    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return names;
        for (JsonElement entry : all.getAsJsonArray(kind)) {
            names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
        }
        return names;
    }

    private static Object newEntrypoint(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, HostExample.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    /** What the server loads from data/: recipes, item tags and loot tables of every namespace. */
    private void loadData(Path data) throws IOException {
        server.getRecipeManager().load(readJson(data, "recipe"));
        Map<Identifier, JsonElement> itemTags = readJson(data, "tags/item");
        itemTags.forEach((id, json) -> {
            List<Item> items = tagItems(id, itemTags);
            if (items != null) {
                BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, id), items);
                itemTagCount++;
            }
        });
        Map<Identifier, JsonElement> lootTables = readJson(data, "loot_table");
        server.loadLootTables(lootTables);
        lootTableCount = lootTables.size();
    }

    /**
     * The items of a tag file's "values" (item ids, "#" tag references, or objects with an "id" and "required"); null,
     * with a message, when a required entry is unknown, as the game skips such a tag.
     */
    private static List<Item> tagItems(Identifier tag, Map<Identifier, JsonElement> tags) {
        List<Item> items = new ArrayList<>();
        for (JsonElement value : tags.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required")
                    || value.getAsJsonObject().get("required").getAsBoolean();
            String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            List<Item> found = null;
            if (name.startsWith("#")) {
                Identifier reference = Identifier.parse(name.substring(1));
                if (tags.containsKey(reference)) found = tagItems(reference, tags);
            } else {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(name));
                if (item != null) found = List.of(item);
            }
            if (found != null) items.addAll(found);
            else if (required) {
                LOGGER.error("Skipping item tag {}: missing {}", tag, name);
                return null;
            }
        }
        return items;
    }

    /** Every data/ns/kind/path.json as ns:path, in path order. */
    private static Map<Identifier, JsonElement> readJson(Path data, String kind) throws IOException {
        Map<Identifier, JsonElement> byId = new LinkedHashMap<>();
        if (!Files.isDirectory(data)) return byId;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.sorted().toList()) {
                Path dir = namespace.resolve(kind);
                if (!Files.isDirectory(dir)) continue;
                String ns = namespace.getFileName().toString().replace("/", "");
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        String path = dir.relativize(file).toString().replace('\\', '/');
                        byId.put(Identifier.fromNamespaceAndPath(ns, path.substring(0, path.length() - ".json".length())),
                                JsonParser.parseString(Files.readString(file)));
                    }
                }
            }
        }
        return byId;
    }

    /** The client's own player (the game's local player): its server player's UUID; closing its menu closes that one's. */
    private static final class ClientPlayer extends Player {
        private final ServerPlayer serverPlayer;

        ClientPlayer(ClientLevel level, ServerPlayer serverPlayer) {
            super(level);
            this.serverPlayer = serverPlayer;
            this.uuid = serverPlayer.getUUID();
            setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        }

        @Override
        public void closeContainer() {
            super.closeContainer();
            serverPlayer.closeContainer();
        }
    }
}
